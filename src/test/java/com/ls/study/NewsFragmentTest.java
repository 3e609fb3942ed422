/*
 * Tests the message list in MainActivity's first fragment. open takes fragment 0 of the support
 * manager as the NewsFragment and waits for rows. ids joins each row's msgId in list order. cell
 * inflates a fresh row view from the adapter to read a TextView, so it also works for rows that
 * are not laid out.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.MainActivity;
import com.ls.study.activity.NewsDetail;
import com.ls.study.activity.R;
import com.ls.study.fragment.NewsFragment;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.XUtilHttp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsFragmentTest extends StudyRun {
	private MainActivity main;
	private NewsFragment news;
	private ListView lv;

	private void open() throws Exception {
		loggedIn("1");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		news = (NewsFragment) main.getSupportFragmentManager().getFragments().get(0);
		lv = (ListView) news.getView().findViewById(R.id.listView);
		until(() -> lv.getCount() > 0);
	}

	private String ids() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getCount(); i++) s.append(((java.util.Map<?, ?>) lv.getItemAtPosition(i)).get("msgId")).append(' ');
		return s.toString().trim();
	}

	private String cell(int row, int id) {
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void showsMessagesAndRowOpensDetail() throws Exception {
		open();
		// The first page holds ten messages in this order.
		assertEquals("8 12 7 6 11 5 4 10 3 2", ids());
		// Position 2 is msgId 7, and the open_desc view of row 3 opens msgId 6.
		lv.performItemClick(lv, 2, 2);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetail.class.getName(), i.getComponent().getClassName());
		assertEquals("7", i.getStringExtra("msgId"));
		lv.getAdapter().getView(3, null, lv).findViewById(R.id.open_desc).performClick();
		assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("msgId"));
	}

	/**
	 * After scrolling to the end, a drag on the pull view from y 400 up to 100 loads page two,
	 * which appends 9 and 1. startRefresh reloads page one and replaces the list with ten rows.
	 */
	@Test
	public void laterPagesAppendFirstPageReplaces() throws Exception {
		open();
		lv.setSelection(9);
		until(() -> !lv.canScrollVertically(1));
		news.pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
		news.pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
		until(() -> lv.getCount() == 12);
		assertEquals("8 12 7 6 11 5 4 10 3 2 9 1", ids());
		news.pull.startRefresh();
		until(() -> lv.getCount() == 10);
		assertEquals("8 12 7 6 11 5 4 10 3 2", ids());
	}

	/**
	 * selectIndexPage for class 2 narrows the list to four messages and selects bottom1 again.
	 */
	@Test
	public void selectIndexPageShowsOneClass() throws Exception {
		open();
		main.findViewById(R.id.bottom2).performClick();
		main.selectIndexPage("2");
		until(() -> lv.getCount() == 4);
		assertEquals("12 11 10 9", ids());
		assertTrue(main.findViewById(R.id.bottom1).isSelected());
	}

	/**
	 * Posts a type-3 message whose content is only an image tag, then refreshes until msgId 13 is
	 * first. A message from today shows only its hh:mm time and an older one its date. Image-only
	 * content shows the picture word, and the label follows the type.
	 */
	@Test
	public void rowsShowTimeOrDateLabelAndPictureText() throws Exception {
		open();
		String[] r = {null};
		XUtilHttp.getInstance().addSend(new String[][]{{"sendmsg"}, {"userid", "1"}, {"title", "今日"},
				{"content", "<img src=\"a.png\">"}, {"receiver", "1"}, {"type", "3"}}, d -> r[0] = d);
		until(() -> r[0] != null);
		news.pull.startRefresh();
		until(() -> "13".equals(news.list.get(0).get("msgId")));
		assertTrue(cell(0, R.id.time).matches("\\d\\d:\\d\\d"));
		assertEquals("2025-03-03", cell(1, R.id.time));
		String[] label = {"答疑", "通知", "通知", "答疑", "任务"}, desc = {"图片", "图片", "图片", "老师，数列极限的定义怎么理解？", "图片"};
		for (int i = 0; i < 5; i++) {
			assertEquals(label[i], cell(i, R.id.news));
			assertEquals(desc[i], cell(i, R.id.desc));
		}
	}

	/**
	 * Rows inserted directly into the fragment's list. A pubtime holding only a date, and empty
	 * content, both give blank cells. A row with only type 2 shows the task label and a blank
	 * description.
	 */
	@Test
	public void rowsWithADateAloneOrWithoutTimeOrTextShowBlank() throws Exception {
		open();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		news.list.addAll(0, JsonUtil.getArrayList("[{pubtime:'" + today + "',content:'',type:'1'},{type:'2'}]"));
		assertEquals("", cell(0, R.id.time));
		assertEquals("", cell(0, R.id.desc));
		assertEquals("任务", cell(1, R.id.news));
		assertEquals("", cell(1, R.id.desc));
	}
}
