/*
 * Covers NoteActivity's edit mode, deletion and expand/collapse, MyNoteLiebiao's class list, and
 * NoteAdapter's DeleteID. open builds an activity for user 1, keeps its list in lv and waits for
 * two laid-out rows. row and text read views inside those laid-out rows. pullUp drags the list's
 * parent from y 300 to 0 to request the next page, then waits until the latest dialog is hidden.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.MyNoteLiebiao;
import com.ls.study.activity.NoteActivity;
import com.ls.study.adapter.NoteAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesTest extends StudyRun {
	private ListView lv;

	private Activity open(Class<? extends Activity> c, int list) throws Exception {
		loggedIn("1");
		Activity a = Robolectric.buildActivity(c).setup().get();
		lv = a.findViewById(list);
		until(() -> lv.getChildCount() == 2);
		return a;
	}

	private View row(int i, int id) {
		return lv.getChildAt(i).findViewById(id);
	}

	private String text(int i, int id) {
		return ((TextView) row(i, id)).getText().toString();
	}

	private void pullUp() throws Exception {
		View pull = (View) lv.getParent();
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 0, 0));
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Edit mode reveals the check boxes and the delete bar. Checking row 1 and tapping the bar
	 * removes that note and leaves the ε-N note. show_content toggles the name's max lines between
	 * Integer.MAX_VALUE for expanded and 1 for collapsed.
	 */
	@Test
	public void editShowsBoxesDeletesCheckedNotesAndRowsExpand() throws Exception {
		Activity a = open(NoteActivity.class, R.id.note_listView);
		View bar = a.findViewById(R.id.note_del_ll);
		assertEquals(View.GONE, row(0, R.id.check).getVisibility());
		a.findViewById(R.id.title_bianji).performClick();
		until(() -> row(0, R.id.check).getVisibility() == View.VISIBLE && bar.getVisibility() == View.VISIBLE);
		row(1, R.id.check).performClick();
		bar.performClick();
		until(() -> lv.getChildCount() == 1);
		assertEquals("删除成功 内容： 数列极限用 ε-N 语言定义。", ShadowToast.getTextOfLatestToast() + " " + text(0, R.id.note_name));
		TextView name = (TextView) row(0, R.id.note_name);
		row(0, R.id.show_content).performClick();
		assertEquals("收缩" + Integer.MAX_VALUE, text(0, R.id.show_content) + name.getMaxLines());
		row(0, R.id.show_content).performClick();
		assertEquals("展开1", text(0, R.id.show_content) + name.getMaxLines());
	}

	/**
	 * After paging, the first row shows a class with its teacher and learner count, and tapping
	 * row 1 opens NoteActivity.
	 */
	@Test
	public void myNoteLiebiaoListsTheUsersClassesPaged() throws Exception {
		Activity a = open(MyNoteLiebiao.class, R.id.mynoteliebiao_listView);
		pullUp();
		assertEquals("高等数学一班 王老师 学习人数：2 大学英语二班", text(0, R.id.bookname) + " " + text(0, R.id.teacher) + " "
				+ text(0, R.id.number) + " " + text(1, R.id.bookname));
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals(NoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * DeleteID joins the noteids of the boxes checked at call time with commas, in list order. For
	 * example, checking both gives 5,9, unchecking the first leaves 9, and no checks give an empty
	 * string. The rows come straight from the adapter with a null parent.
	 */
	@Test
	public void deleteIdsJoinOnlyTheNotesCheckedNow() {
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		NoteAdapter adapter = new NoteAdapter(RuntimeEnvironment.getApplication(), list);
		CheckBox[] box = new CheckBox[2];
		for (int i = 0; i < 2; i++) {
			list.add(new HashMap<>());
			list.get(i).put("noteid", i == 0 ? "5" : "9");
			box[i] = adapter.getView(i, null, null).findViewById(R.id.check);
		}
		assertEquals("", adapter.DeleteID());
		box[0].setChecked(true);
		box[1].setChecked(true);
		assertEquals("5,9", adapter.DeleteID());
		box[0].setChecked(false);
		assertEquals("9", adapter.DeleteID());
	}

	/**
	 * Both rows can be expanded at once, and entering edit mode redraws both collapsed. A fresh
	 * activity starts outside edit mode. After paging with pullUp, deleting the checked first row
	 * must reload to a single laid-out row.
	 */
	@Test
	public void rowsExpandAloneRedrawCollapsedAndDeleteAfterPagingReloads() throws Exception {
		Activity a = open(NoteActivity.class, R.id.note_listView);
		row(0, R.id.show_content).performClick();
		row(1, R.id.show_content).performClick();
		assertEquals("收缩收缩", text(0, R.id.show_content) + text(1, R.id.show_content));
		a.findViewById(R.id.title_bianji).performClick();
		until(() -> row(0, R.id.check).getVisibility() == View.VISIBLE);
		assertEquals("展开展开", text(0, R.id.show_content) + text(1, R.id.show_content));
		a = open(NoteActivity.class, R.id.note_listView);
		assertEquals(View.GONE, row(0, R.id.check).getVisibility());
		pullUp();
		a.findViewById(R.id.title_bianji).performClick();
		until(() -> row(0, R.id.check).getVisibility() == View.VISIBLE);
		row(0, R.id.check).performClick();
		a.findViewById(R.id.note_del_ll).performClick();
		until(() -> lv.getChildCount() == 1);
	}
}
