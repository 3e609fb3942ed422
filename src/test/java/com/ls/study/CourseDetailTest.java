/*
 * Robolectric tests of the course detail screen, which is reached by tapping the first row of the
 * my-classes list that CourseRun builds. Each test must call detail() first, because it sets d and
 * repoints list at the detail screen's list; rows and row read that list afterwards. The tests
 * cover the details tab and its header carousel, the comments tab and its paging, the buttons that
 * start other screens, and the share popup.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ls.study.activity.*;
import com.ls.study.adapter.HeaderAdapter;
import com.ls.study.confign.Confign;
import com.ls.study.util.XUtilHttp;
import com.ls.study.view.FlingPageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CourseDetailTest extends CourseRun {
	CourseDetail d;

	void detail() throws Exception {
		d = Robolectric.buildActivity(CourseDetail.class, detailIntent()).setup().get();
		list = (ListView) d.findViewById(R.id.listView);
		rows(2);
	}

	/**
	 * Clicks the first view found anywhere in the window whose text matches, so when a label
	 * appears twice only the first one found is clicked.
	 */
	void tap(String text) {
		java.util.ArrayList<View> v = new java.util.ArrayList<>();
		d.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
		v.get(0).performClick();
	}

	Intent started() {
		return shadowOf(d).getNextStartedActivity();
	}

	@Test
	public void detailsTab() throws Exception {
		detail();
		View p = row(1);
		assertEquals("2024级", text(p, R.id.t1));
		assertEquals("高等数学一班", text(p, R.id.t2));
		assertEquals("周一 08:00-09:40", text(p, R.id.t8));
		assertTrue(text(p, R.id.desc).startsWith("本课程讲授函数"));
		FlingPageView gl = (FlingPageView) d.findViewById(R.id.gl_ad);
		HeaderAdapter h = (HeaderAdapter) gl.getAdapter();
		assertEquals(2, h.getSize());
		// getItem(3) still returns an image entry while getSize is 2, so the adapter serves more
		// items than there are images.
		assertTrue(((java.util.Map) h.getItem(3)).get("url").toString().endsWith("/files/pic1.png"));
		android.view.ViewGroup dots = (android.view.ViewGroup) d.findViewById(R.id.ll_header_selected);
		// Waits for both dots and for the selected image to hold a drawable before moving time on.
		until(() -> dots.getChildCount() == 2 && ((ImageView) gl.getSelectedView()).getDrawable() != null);
		// Advancing the main looper by one carousel period lets the timer posted on attach fire
		// once, so the selection becomes 1.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Confign.setNavAminTime));
		assertEquals(1, gl.getSelectedItemPosition());
	}

	@Test
	public void commentsTab() throws Exception {
		detail();
		tap("评论");
		// Waits on the header count text, which fills in once the comments arrive.
		until(() -> text(d.getWindow().getDecorView(), R.id.comment_title).equals("共有2条评论"));
		rows(3);
		assertEquals("例题再多一些就好了。", text(row(1), R.id.desc));
		assertEquals("李四", text(row(1), R.id.name));
	}

	@Test
	public void writeCommentOpensWritePinglun() throws Exception {
		detail();
		tap("评论");
		rows(3);
		tap("写评论");
		Intent w = started();
		assertEquals(WritePinglunActivity.class.getName(), w.getComponent().getClassName());
		assertEquals("2", w.getStringExtra("type"));
		assertEquals("1", w.getStringExtra("comid"));
	}

	@Test
	public void studyOpensKnowledge() throws Exception {
		detail();
		tap("进入学习");
		Intent k = started();
		assertEquals(Knowledge.class.getName(), k.getComponent().getClassName());
		assertEquals("1", k.getStringExtra("courseid"));
		assertEquals("11", k.getStringExtra("chapterid"));
		assertEquals("1", k.getStringExtra("classid"));
	}

	@Test
	public void commentsPageByTen() throws Exception {
		// sent is a one-element array so the lambda can count callbacks.
		int[] sent = {0};
		// Eleven more comments are posted through the client before the screen opens, and the test
		// waits until every callback has run.
		for (int i = 0; i < 11; i++)
			XUtilHttp.getInstance().addSend(new String[][]{{"comments"}, {"userid", "1"}, {"comid", "1"}, {"type", "2"},
					{"comment", "c" + i}}, r -> sent[0]++);
		until(() -> sent[0] == 11);
		detail();
		tap("评论");
		// Row counts run one above the number of comments shown (two comments give three rows in
		// commentsTab), so 11 rows is a first page of ten and 14 is all thirteen.
		rows(11);
		list.setSelection(10);
		until(() -> !list.canScrollVertically(1));
		// Dragging up at the bottom of the list loads the next page.
		drag(400, 100);
		rows(14);
		assertEquals("讲得很清楚。", text(row(13), R.id.desc));
		list.setSelection(0);
		until(() -> !list.canScrollVertically(-1));
		// Dragging down at the top reloads from page one, back to 11 rows.
		drag(100, 400);
		rows(11);
	}

	/**
	 * Sends only a down and an up at x 100, with no move between them; from and to are y
	 * positions.
	 */
	void drag(float from, float to) {
		View p = d.findViewById(R.id.pull);
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void sharePopupOpensAndCloses() throws Exception {
		detail();
		View more = d.findViewById(R.id.nav_more);
		assertTrue(more.isShown());
		more.performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Clicking the item tagged "0" dismisses the popup.
		pop.getContentView().findViewWithTag("0").performClick();
		assertFalse(pop.isShowing());
	}
}
