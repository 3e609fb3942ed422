/*
 * Checks that the settings screen shows the logged-in user's name and email from the study server.
 * Pressing exit then finishes every open screen, including a MainActivity built earlier, and
 * starts LoginActivity.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ls.study.activity.LoginActivity;
import com.ls.study.activity.MainActivity;
import com.ls.study.activity.R;
import com.ls.study.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends StudyRun {

	@Test
	public void showsTheUserAndExitLogsOutClosesScreensAndOpensLogin() throws Exception {
		loggedIn("1");
		// MainActivity is built first so that exit can be seen closing a screen other than its
		// own.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		until(() -> screenText(setting).contains("小张\n邮箱\nzhangsan@school1.example"));
		setting.findViewById(R.id.exit).performClick();
		assertTrue(main.isFinishing() && setting.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// Exit has cleared the login state, so a new login screen stays open and starts nothing.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
