/*
 * Tests the resource list reached from NewsDetail. For each of four messages, NewsDetail loads the
 * message from the study server, its exercise button opens XqlbActivity, the titles shown are
 * checked, and tapping the first row must start the expected detail screen with the expected id.
 * The second test relies on XqlbActivity taking its rows from NewsDetail's static
 * newsDetailEntity, which it sets itself, and shows that a type-1 row starts nothing.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ls.study.activity.CoursewareDetail;
import com.ls.study.activity.NewsDetail;
import com.ls.study.activity.PictureDetailRiliActivity;
import com.ls.study.activity.R;
import com.ls.study.activity.WeikeDetailActivity;
import com.ls.study.activity.XqlbActivity;
import com.ls.study.entity.NewsDetailEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class XqlbActivityTest extends StudyRun {

	@Test
	public void listsResourcesAndOpensEach() throws Exception {
		loggedIn("1");
		// Each case gives a msgId, the titles expected in the list, the screen the first row opens
		// and its id extra. For example, msgId 4 lists two pictures and opens
		// PictureDetailRiliActivity with id "4"; types 3 and 5 both open WeikeDetailActivity.
		String[][] cases = {{"2", "函数讲义\n函数习题课件\n", CoursewareDetail.class.getName(), "1"},
				{"3", "函数的概念（微课）\n", WeikeDetailActivity.class.getName(), "3"},
				{"4", "函数图像\n反函数图像\n", PictureDetailRiliActivity.class.getName(), "4"},
				{"5", "函数的性质（视频）\n", WeikeDetailActivity.class.getName(), "6"}};
		for (String[] k : cases) {
			NewsDetail d = Robolectric.buildActivity(NewsDetail.class,
					new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class).putExtra("msgId", k[0])).setup().get();
			// The button is shown only once the message has loaded.
			until(() -> d.findViewById(R.id.xiti).isShown());
			d.findViewById(R.id.xiti).performClick();
			XqlbActivity x = Robolectric.buildActivity(XqlbActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
			until(() -> screenText(x).contains(k[1]));
			ListView lv = (ListView) x.findViewById(R.id.listview);
			lv.performItemClick(lv, 0, 0);
			Intent i = shadowOf(x).getNextStartedActivity();
			assertEquals(k[2], i.getComponent().getClassName());
			assertEquals(k[3], i.getStringExtra("id"));
		}
	}

	@Test
	public void anExerciseAmongOtherResourcesOpensNothing() throws Exception {
		// Gson reads this JSON with unquoted keys and single quotes; the row at position 1 has
		// type '1'.
		NewsDetail.newsDetailEntity = new Gson().fromJson("{resInfo:[{id:'1',type:'2',title:'函数讲义'},{id:'6',type:'1',title:'极限'}]}", NewsDetailEntity.class);
		XqlbActivity x = Robolectric.buildActivity(XqlbActivity.class).setup().get();
		ListView lv = (ListView) x.findViewById(R.id.listview);
		lv.performItemClick(lv, 1, 1);
		// Tapping that row starts no activity.
		assertNull(shadowOf(x).getNextStartedActivity());
	}
}
