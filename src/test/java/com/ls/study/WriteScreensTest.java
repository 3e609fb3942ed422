/*
 * Tests the three writing screens for notes, course comments and class messages. Each screen
 * refuses empty input with a toast, sends non-empty input to the study server and clears its
 * fields on success. The test then reads the stored item back through the app's own XUtilHttp and
 * JsonUtil, so each check covers the request the screen sent and not just its toast.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ls.study.activity.WriteInfoActivity;
import com.ls.study.activity.WriteNoteActivity;
import com.ls.study.activity.WritePinglunActivity;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.XUtilHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

public class WriteScreensTest extends StudyRun {

	/**
	 * Extras are given as key, value pairs; for example, "id", "12" puts id=12. An odd count
	 * throws on the missing value.
	 */
	static <T extends Activity> T open(Class<T> c, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The first row of an action's result, asked through the app's XUtilHttp. */
	static HashMap<String, String> first(String... kv) throws Exception {
		// kv is the action followed by key, value pairs and must have odd length. For example,
		// ("notes","userid","1","pageno","1") has length 5, which gives 3 groups: {"notes"},
		// {"userid","1"} and {"pageno","1"}. An even length runs past the end of kv.
		String[][] p = new String[kv.length / 2 + 1][];
		p[0] = new String[]{kv[0]};
		for (int k = 1; k < p.length; k++) p[k] = new String[]{kv[2 * k - 1], kv[2 * k]};
		// A one-element array lets the callback hand back the answer.
		String[] out = {null};
		XUtilHttp.getInstance().addSend(p, s -> out[0] = s);
		// The answer arrives through the main looper, so the looper runs until it is set.
		until(() -> out[0] != null);
		// get(0) throws if the action returned no rows.
		return JsonUtil.getArrayList(out[0]).get(0);
	}

	/**
	 * Waits for this exact toast; any other text leaves the loop to time out.
	 */
	static void tapUntil(Activity a, int button, String toast) throws Exception {
		a.findViewById(button).performClick();
		until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void writeNoteSavesForItsChapterAndRefusesEmpty() throws Exception {
		loggedIn("1");
		WriteNoteActivity a = open(WriteNoteActivity.class, "id", "12");
		tapUntil(a, R.id.title_baochun, "请输入笔记内容！");
		// Empty input is refused before any dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());
		EditText text = a.findViewById(R.id.content);
		text.setText("极限的定义");
		tapUntil(a, R.id.title_baochun, "保存成功！");
		// A successful save clears the text field.
		assertEquals("", text.getText().toString());
		HashMap<String, String> note = first("notes", "userid", "1", "pageno", "1");
		// The note is stored under chapter id 12, whose name comes back with it.
		assertEquals("极限的定义 1.2 极限", note.get("note") + " " + note.get("chaptername"));
	}

	@Test
	public void writePinglunSendsCommentWithStarsAndRefusesEmpty() throws Exception {
		loggedIn("1");
		WritePinglunActivity a = open(WritePinglunActivity.class, "type", "2", "comid", "1");
		tapUntil(a, R.id.title_fabu, "请输入内容！");
		assertNull(ShadowDialog.getLatestDialog());
		EditText text = a.findViewById(R.id.comment);
		RatingBar stars = a.findViewById(R.id.room_ratingbar);
		text.setText("讲得清楚");
		stars.setRating(4);
		tapUntil(a, R.id.title_fabu, "发布成功！");
		// Success resets both fields: empty text followed by a rating of 0.0.
		assertEquals("0.0", text.getText() + "" + stars.getRating());
		HashMap<String, String> c = first("clist", "courseid", "1", "pageno", "1");
		assertEquals("讲得清楚 4", c.get("content") + " " + c.get("star"));
	}

	@Test
	public void writeInfoSendsMessageToItsClass() throws Exception {
		loggedIn("1");
		WriteInfoActivity a = open(WriteInfoActivity.class, "classid", "2");
		EditText title = a.findViewById(R.id.title), content = a.findViewById(R.id.content);
		title.setText("请假");
		content.setText("明天请假一天");
		tapUntil(a, R.id.title_fabu, "发布成功！");
		// Both fields are empty after sending.
		assertEquals("", title.getText() + "" + content.getText());
		HashMap<String, String> m = first("stmsglist", "userid", "1", "classid", "2", "pageno", "1");
		assertEquals("请假 明天请假一天", m.get("title") + " " + m.get("content"));
	}
}
