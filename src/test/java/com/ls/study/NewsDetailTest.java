/*
 * Opens NewsDetail for a message id as user 1 and reads the screen as text through screenText.
 * open waits until the reply count label appears. text first advances the main looper by one
 * second so that delayed posts have run.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.ls.study.activity.ExercisesDetail;
import com.ls.study.activity.NewsDetail;
import com.ls.study.activity.R;
import com.ls.study.activity.WritePinglunActivity;
import com.ls.study.activity.XqlbActivity;
import com.ls.study.util.XUtilHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@Config(qualifiers = "h800dp")
public class NewsDetailTest extends StudyRun {
	ActivityController<NewsDetail> c;

	NewsDetail open(String msgId) throws Exception {
		loggedIn("1");
		c = Robolectric.buildActivity(NewsDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class).putExtra("msgId", msgId)).setup();
		until(() -> screenText(c.get()).contains("条回复"));
		return c.get();
	}

	static String text(NewsDetail d) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return screenText(d);
	}

	/**
	 * Message 7 shows its header, two readers and two replies, and scro holds two child views.
	 */
	@Test
	public void showsMessageReadersAndReplies() throws Exception {
		String s = text(open("7"));
		assertTrue(s, s.contains("李四\n2025-02-25 18:30\n关于极限的问题\n老师，数列极限的定义怎么理解？\n"));
		assertTrue(s, s.contains("2人\n张三\n王老师\n共有2条回复\n王老师\n2025-02-25 20:00\n先看课本1.2节的例题。\n张三\n"));
		assertEquals(2, ((LinearLayout) c.get().findViewById(R.id.scro)).getChildCount());
	}

	/**
	 * Message 6 carries three exercises, and xiti opens ExercisesDetail with fromw 1, arg2 0 and
	 * answerType 1.
	 */
	@Test
	public void exercisesOpenTheFirstQuestion() throws Exception {
		NewsDetail d = open("6");
		assertTrue(screenText(d).contains("习题\n(3)\n"));
		d.findViewById(R.id.xiti).performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(ExercisesDetail.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("fromw", 0));
		assertEquals(0, i.getIntExtra("arg2", -1));
		assertEquals("1", i.getStringExtra("answerType"));
	}

	/**
	 * Message 2 carries courseware, so xiti opens the XqlbActivity list instead.
	 */
	@Test
	public void otherResourcesOpenTheList() throws Exception {
		NewsDetail d = open("2");
		assertTrue(screenText(d).contains("课件\n(2)\n"));
		d.findViewById(R.id.xiti).performClick();
		assertEquals(XqlbActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * mainClick with null starts the comment writer with type 1 and comid 1. The activity is
	 * paused and stopped, and a comment is posted directly through XUtilHttp. Restarting must
	 * reload the replies to two, with the new one listed after the first.
	 */
	@Test
	public void writeCommentAndSeeItOnReturn() throws Exception {
		NewsDetail d = open("1");
		d.mainClick(null);
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(WritePinglunActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("type"));
		assertEquals("1", i.getStringExtra("comid"));
		c.pause().stop();
		String[] r = {null};
		XUtilHttp.getInstance().addSend(new String[][]{{"comments"}, {"userid", "1"}, {"comid", "1"}, {"type", "1"},
				{"comment", "好的"}, {"star", "0"}}, v -> r[0] = v);
		until(() -> r[0] != null);
		c.restart().start().resume();
		until(() -> screenText(d).contains("共有2条回复"));
		assertTrue(text(d).contains("共有2条回复\n张三\n"));
		assertTrue(text(d).contains("\n好的\n李四\n"));
	}
}
