/*
 * Drives a student's class sign-in from start to finish against the study server that StudyRun
 * starts. The test lists the logged-in user's classes, opens the first class's sign-in record and
 * signs in through the screen that record starts. It then brings the record screen back to the
 * foreground and checks that today's sign-in now heads the list, above the older rows.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ls.study.activity.QiandaoActivity;
import com.ls.study.activity.R;
import com.ls.study.activity.SignRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QiandaoActivityTest extends StudyRun {

	@Test
	public void classRecordsAndSigningInShowsOnReturn() throws Exception {
		loggedIn("1");
		QiandaoActivity classes = Robolectric.buildActivity(QiandaoActivity.class).setup().get();
		// The class list arrives from the server on a background thread, so the looper is run
		// until the first class title shows.
		until(() -> screenText(classes).contains("高等数学一班\n"));
		assertTrue(screenText(classes).contains("大学英语二班\n"));
		((ListView) classes.findViewById(R.id.qiandaoliebiao_listView)).performItemClick(null, 0, 0);
		Intent open = shadowOf(classes).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("classid"));
		ActivityController<SignRecord> records = Robolectric.buildActivity(SignRecord.class, open).setup();
		SignRecord record = records.get();
		until(() -> screenText(record).contains("2025-03-03 08:00\n未签到\n2025-02-24 08:02\n已签到\n2025-02-17 07:55\n已签到"));
		record.mainClick(null);
		// The sign screen's class is not named here; Start.open builds whatever activity the
		// started intent names.
		android.app.Activity sign = Start.open(shadowOf(record).getNextStartedActivity());
		sign.findViewById(R.id.login).performClick();
		until(sign::isFinishing);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		// Taking the record screen through stop and restart is what the test relies on to make it
		// reload its rows.
		records.pause().stop().restart().start().resume();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// (?s) lets . cross newlines; today's date with any HH:mm must come straight before the
		// 2025-03-03 row, so the newest entry sits on top.
		until(() -> screenText(record).matches("(?s).*签到\n" + today + " ..:..\n已签到\n2025-03-03.*"));
	}
}
