/*
 * Robolectric tests of chapter exercises and homework: the exercise list in Knowledge with its
 * filters, search and paging, and ExercisesDetail, which shows one question per screen and starts
 * a new screen for the next one. The helpers wait on the static ExercisesFragment.list, reach the
 * filter popup through a private field, and build each following detail screen from the intent the
 * previous one started. Submitted answers are read straight from the test server's JSON db.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.colordialog.PromptDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ls.study.activity.ExercisesDetail;
import com.ls.study.activity.Knowledge;
import com.ls.study.activity.NewsDetail;
import com.ls.study.activity.R;
import com.ls.study.fragment.ExercisesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ExercisesTest extends StudyRun {

	private Knowledge exercisesTab() throws Exception {
		loggedIn("1");
		// ExercisesFragment.list is static and outlives a test, so it is emptied first; otherwise
		// rows would count leftover entries.
		ExercisesFragment.list.clear();
		Intent in = new Intent().putExtra("courseid", "1").putExtra("chapterid", "11").putExtra("classid", "1");
		Knowledge k = Robolectric.buildActivity(Knowledge.class, in).setup().get();
		k.navClick(k.findViewById(R.id.Questions));
		rows(k, 5);
		return k;
	}

	/** Waits for the list to hold n rows and gives their text. */
	private static String rows(Activity a, int n) throws Exception {
		// Waits on the static list rather than on the adapter. Each row view is a TextView whose
		// text is its numbered title.
		until(() -> ExercisesFragment.list.size() == n);
		ListView l = (ListView) a.findViewById(R.id.listView);
		String s = "";
		for (int i = 0; i < n; i++) s += ((TextView) l.getAdapter().getView(i, null, l)).getText() + "\n";
		return s;
	}

	private static void filter(Knowledge k, int row) {
		k.moreClick(k.findViewById(R.id.nav_more));
		// The popup is a private field of Knowledge, so it is read by reflection.
		PopupWindow pop = ReflectionHelpers.getField(k, "pop");
		pop.getContentView().findViewById(row).performClick();
	}

	/** The screen that a finished one opened, once its question has arrived. */
	private static ExercisesDetail next(Activity from) throws Exception {
		// Waits for the start first and then for the title, since the question arrives after the
		// screen is set up.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		ExercisesDetail d = Robolectric.buildActivity(ExercisesDetail.class, shadowOf(from).getNextStartedActivity()).setup().get();
		until(() -> ((TextView) d.findViewById(R.id.title)).length() > 0);
		return d;
	}

	private static RadioGroup options(Activity d) {
		return (RadioGroup) d.findViewById(R.id.daan);
	}

	private static void tap(Activity d, String button) {
		// Clicks every touchable Button with exactly that label, not only the first one.
		for (View v : d.getWindow().getDecorView().getTouchables()) if (v instanceof Button && ((Button) v).getText().toString().equals(button)) v.performClick();
	}

	private String answerOf(String exam) {
		// Reads the server's private db object and returns the answer stored for that exam id, or
		// null when none was sent.
		for (JsonElement e : ((JsonObject) ReflectionHelpers.getField(server, "db")).getAsJsonArray("answers")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("examid").getAsString().equals(exam)) return a.get("answer").getAsString();
		}
		return null;
	}

	@Test
	public void chapterExercisesAreNumberedFilteredSearchedAndOpen() throws Exception {
		Knowledge k = exercisesTab();
		// Items are numbered from 1 in list order.
		assertTrue(rows(k, 5).startsWith("1. 函数 y=x² 的定义域是\n2. 下列函数中是奇函数的有\n"));
		filter(k, R.id.rl_wrong);
		assertEquals("1. 函数 y=x² 的定义域是\n", rows(k, 1));
		filter(k, R.id.rl_unanswered);
		// Numbering restarts at 1 in each filtered list, so the unanswered filter shows its three
		// items as 1 to 3.
		assertEquals("1. 下列函数中是奇函数的有\n2. 函数 y=2x+1 的反函数是 ____\n3. 简述函数单调性的定义\n", rows(k, 3));
		filter(k, R.id.rl_all);
		rows(k, 5);
		assertEquals(View.VISIBLE, k.findViewById(R.id.search_k).getVisibility());
		EditText search = (EditText) k.findViewById(R.id.search);
		search.setText("奇函数");
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		rows(k, 1);
		((ListView) k.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		assertEquals("下列函数中是奇函数的有", ((TextView) next(k).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void filterAfterLoadingMoreStartsAgainFromThePageOne() throws Exception {
		Knowledge k = exercisesTab();
		View pull = k.findViewById(R.id.pull);
		// A drag from y 900 up to 0 pulls in the next page, and the test waits for the pull view's
		// loading flag to clear so the filter runs after the load.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		until(() -> !(Boolean) ReflectionHelpers.getField(pull, "loading"));
		filter(k, R.id.rl_wrong);
		// Even with page two loaded, the wrong filter shows its single item, so filtering starts
		// again from page one.
		rows(k, 1);
	}

	@Test
	public void chapterQuestionsShowByTypeAndSendTheirAnswersJoined() throws Exception {
		Knowledge k = exercisesTab();
		((ListView) k.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		ExercisesDetail d = next(k);
		tap(d, "上一题");
		// On the first question, the previous button only shows a warning.
		assertEquals("已经是第一题", ShadowToast.getTextOfLatestToast());
		tap(d, "下一题");
		// Next with nothing chosen shows a warning and stays on the question.
		assertEquals("请填选答案", ShadowToast.getTextOfLatestToast());
		((RadioButton) options(d).getChildAt(0)).setChecked(true);
		tap(d, "下一题");
		d = next(d);
		// A single-choice answer is stored as the option letter.
		assertEquals("A", answerOf("1"));
		((CheckBox) options(d).getChildAt(0)).setChecked(true);
		((CheckBox) options(d).getChildAt(2)).setChecked(true);
		tap(d, "下一题");
		d = next(d);
		// Multiple choices are joined with commas in option order, so the first and third options
		// become A,C.
		assertEquals("A,C", answerOf("2"));
		RadioButton yes = (RadioButton) options(d).getChildAt(0);
		assertEquals("正确", yes.getText().toString());
		yes.setChecked(true);
		tap(d, "下一题");
		d = next(d);
		// A true/false answer on the first option, labelled correct, is stored as 1.
		assertEquals("1", answerOf("3"));
		((EditText) d.findViewById(R.id.typeText)).setText("y=(x-1)/2");
		tap(d, "下一题");
		d = next(d);
		// A fill-in answer is stored exactly as typed.
		assertEquals("y=(x-1)/2", answerOf("4"));
		// The fifth question has no options, only the text box.
		assertEquals(0, options(d).getChildCount());
		assertEquals(View.VISIBLE, d.findViewById(R.id.typeText).getVisibility());
	}

	/** The first question of message 6's homework. */
	private ExercisesDetail homework() throws Exception {
		loggedIn("1");
		NewsDetail n = Robolectric.buildActivity(NewsDetail.class, new Intent().putExtra("msgId", "6")).setup().get();
		// Homework is reached from message 6's detail screen once its exercise button shows.
		until(() -> n.findViewById(R.id.xiti).getVisibility() == View.VISIBLE);
		n.findViewById(R.id.xiti).performClick();
		return next(n);
	}

	@Test
	public void homeworkAnswersGoWithItsHwidAndItsEndClosesTheScreen() throws Exception {
		ExercisesDetail d = homework();
		((RadioButton) options(d).getChildAt(0)).setChecked(true);
		tap(d, "下一题");
		d = next(d);
		((RadioButton) options(d).getChildAt(0)).setChecked(true);
		tap(d, "下一题");
		d = next(d);
		((EditText) d.findViewById(R.id.typeText)).setText("1");
		tap(d, "下一题");
		// After the third answer no new screen starts. A PromptDialog with the end message appears
		// instead, and its private content and positive fields are read by reflection.
		until(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
		assertEquals("1", answerOf("8"));
		assertEquals("答题已经结束", ReflectionHelpers.<TextView>getField(ShadowDialog.getLatestDialog(), "content").getText().toString());
		ReflectionHelpers.<Button>getField(ShadowDialog.getLatestDialog(), "positive").performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void aRefusedHomeworkAnswerSaysSoAndStays() throws Exception {
		ExercisesDetail d = homework();
		((JsonObject) ReflectionHelpers.getField(server, "db")).getAsJsonArray("exams").remove(5);
		((RadioButton) options(d).getChildAt(0)).setChecked(true);
		tap(d, "下一题");
		until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isFinishing());
	}
}
