/*
 * Robolectric tests of the courses tab of MainActivity and the screens its rows open, each
 * starting from CourseRun.courses with two my-class rows. The header's right and left buttons
 * switch between all classes and my classes. The search box filters the list and marks the keyword
 * in red. Row buttons start Knowledge, CourseDetail or PayActivity, or switch the main frame to
 * the news list. The last test calls both list adapters directly on a one-item list.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.*;
import com.ls.study.adapter.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CourseFragmentTest extends CourseRun {
	@Test
	public void myAndAllClassesTabs() throws Exception {
		courses(2);
		assertEquals("高等数学一班", text(row(0), R.id.classbookname));
		assertEquals("学习人数2", text(row(0), R.id.people_number));
		frag.findViewById(R.id.menu_head_right).performClick();
		rows(3);
		assertEquals("高等数学三班", text(row(2), R.id.title));
		// In the all-classes list the sign-up button is hidden on the first row and shown on the
		// third.
		assertEquals(View.GONE, row(0).findViewById(R.id.introduce).getVisibility());
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.introduce).getVisibility());
		frag.findViewById(R.id.menu_head_left).performClick();
		rows(2);
	}

	@Test
	public void searchMarksKeywordRedAndFilters() throws Exception {
		courses(2);
		frag.findViewById(R.id.nav_more).performClick();
		EditText search = (EditText) frag.findViewById(R.id.search);
		search.setText("");
		// The search runs on IME_ACTION_SEND; an empty box only produces a toast.
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search.setText("英语");
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		rows(1);
		Spanned name = (Spanned) ((TextView) row(0).findViewById(R.id.classbookname)).getText();
		ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		// The span from 2 to 4 covers the two-character keyword where it sits in the class name,
		// and the colour must match the adapter's value exactly.
		assertEquals(0xFFFF5D5E, red.getForegroundColor());
		assertEquals(2, name.getSpanStart(red));
		assertEquals(4, name.getSpanEnd(red));
	}

	@Test
	public void signupMarksAppliedAndOpensPay() throws Exception {
		courses(2);
		frag.findViewById(R.id.menu_head_right).performClick();
		rows(3);
		row(2).findViewById(R.id.introduce).performClick();
		// The pay screen is not started at once, so the test waits for it before it checks the row
		// and the intent.
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.tv_apply).getVisibility());
		Intent pay = next();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3", pay.getStringExtra("classid"));
	}

	@Test
	public void payAnswersUnpaid() {
		Intent pay = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("classid", "3");
		PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		p.findViewById(R.id.tv_goto_pay).performClick();
		assertEquals("支付失败，未支付", ShadowToast.getTextOfLatestToast());
		// An unpaid answer leaves the pay screen open.
		assertFalse(p.isFinishing());
	}

	@Test
	public void myClassRowButtons() throws Exception {
		courses(2);
		row(1).findViewById(R.id.xuexi).performClick();
		Intent k = next();
		assertEquals(Knowledge.class.getName(), k.getComponent().getClassName());
		assertEquals("2", k.getStringExtra("courseid"));
		assertEquals("31", k.getStringExtra("chapterid"));
		assertEquals("2", k.getStringExtra("classid"));
		row(1).performClick();
		Intent d = next();
		assertEquals(CourseDetail.class.getName(), d.getComponent().getClassName());
		assertEquals("2", d.getStringExtra("courseid"));
		row(1).findViewById(R.id.xiaoxi).performClick();
		// The news fragment is the frame's first child and the courses fragment its second, so
		// after the switch the test waits for the news list to show four rows and for the courses
		// view to hide.
		ListView news = (ListView) ((ViewGroup) main.findViewById(R.id.main_frame)).getChildAt(0).findViewById(R.id.listView);
		until(() -> news.isShown() && !frag.isShown() && news.getAdapter().getCount() == 4);
		assertTrue(screenText(main).contains("单词问题"));
	}

	@Test
	public void everyKeywordMatchIsRed() {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		java.util.HashMap<String, String> m = new java.util.HashMap<>();
		m.put("cname", "数学a数学");
		java.util.List<java.util.HashMap<String, String>> l = java.util.Arrays.asList(m);
		// Both adapters share one list that holds a single map keyed cname.
		MycourseAdapter my = new MycourseAdapter(c, l);
		CourseAdapter all = new CourseAdapter(c, l);
		my.setKey("数学");
		all.setKey("数学");
		for (View row : new View[]{my.getView(0, null, null), all.getView(0, null, null)}) {
			// The two adapters put the name in different views: a row that has R.id.title uses it,
			// and other rows use classbookname.
			Spanned name = (Spanned) ((TextView) row.findViewById(row.findViewById(R.id.title) == null ? R.id.classbookname : R.id.title)).getText();
			ForegroundColorSpan[] red = name.getSpans(0, name.length(), ForegroundColorSpan.class);
			assertEquals(2, red.length);
			// In "数学a数学" the keyword starts at 0 and at 3, and the sum 0+3 checks both starts
			// whatever order getSpans returns.
			assertEquals(3, name.getSpanStart(red[0]) + name.getSpanStart(red[1]));
		}
	}
}
