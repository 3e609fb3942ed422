/*
 * Tests the server-address list reached from the IP setting. Row 0 is the public server from
 * StudyRun and row 1 is a school server started for each test. open walks the first-run path that
 * saves both addresses and logs in. goneOnTo then checks that choosing a row starts MainActivity
 * and leaves Confign.url, the stored address in use and the login flag all pointing at the chosen
 * server.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ls.study.activity.IpSettingActivity;
import com.ls.study.activity.LoginActivity;
import com.ls.study.activity.R;
import com.ls.study.activity.SignUp;
import com.ls.study.activity.WelcomeActivity;
import com.ls.study.activity.insertIp;
import com.ls.study.activity.useIpList;
import com.ls.study.confign.Confign;
import com.ls.study.util.SharedPreXML;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dao.impl.ContactInfoImpl;
import studyserver.StudyServer;

public class IpliebiaoActivityTest extends StudyRun {
	/**
	 * Each open call replaces this server, and only the one held at the end is stopped after the
	 * test.
	 */
	private StudyServer school;

	@After
	public void stopSchool() {
		school.stop();
	}

	@Test
	public void choosingTheSchoolLogsInThereAndGoesOn() throws Exception {
		Activity list = open(0, false);
		// The school address shows with the suffix /1, which is also what gets stored as its
		// address in use.
		assertEquals(server.host() + "\n" + school.host() + "/1", shown(list, R.id.hkyh_ip) + "\n" + shown(list, R.id.school_ip));
		assertTicked(list, true);
		list.findViewById(R.id.school).performClick();
		until(list::isFinishing);
		goneOnTo(list, school.host() + "/1");
	}

	@Test
	public void choosingThePublicOneLogsInANewUserThereThroughTheDialog() throws Exception {
		Activity list = open(1, true);
		assertTicked(list, false);
		list.findViewById(R.id.hkyh).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof com.colordialog.PromptDialog);
		ViewGroup dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) dialog.getChildAt(0)).getChildAt(2).performClick();
		goneOnTo(list, server.host());
		assertEquals("wangwu@school1.example", SharedPreXML.getInstance().getString("loginname"));
	}

	@Test
	public void choosingTheTickedOneSaysSoAndAFailedSwitchKeepsIt() throws Exception {
		ticked(0, "以选取外网ip,不能重复选取");
		// Stopped here because the next open starts a new school server in its place, and @After
		// stops only that one.
		school.stop();
		ticked(1, "以选内外网ip,不能重复选取");
	}

	/**
	 * Choosing the ticked row only shows a toast and keeps the tick. Then, with the other row's
	 * server stopped, choosing that row toasts a switch failure and leaves Confign.url unchanged.
	 */
	private void ticked(int inUse, String says) throws Exception {
		Activity list = open(inUse, false);
		list.findViewById(inUse == 0 ? R.id.hkyh : R.id.school).performClick();
		assertEquals(says, ShadowToast.getTextOfLatestToast());
		assertTicked(list, inUse == 0);
		String url = Confign.url;
		(inUse == 0 ? school : server).stop();
		list.findViewById(inUse == 0 ? R.id.school : R.id.hkyh).performClick();
		until(() -> "切换失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(url, Confign.url);
	}

	/** First start, the school added and chosen at the login screen, then row `inUse` chosen, a login (or signing up a new user), and me's IP setting. */
	private Activity open(int inUse, boolean newUser) throws Exception {
		school = StudyServer.start(0);
		// Points Confign.urls at this test's school server before any screen starts.
		Confign.urls = "http://" + school.host() + "/Authapi/?key=";
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		ListView servers = Robolectric.buildActivity(useIpList.class).setup().get().findViewById(R.id.ipList);
		insertIp add = Robolectric.buildActivity(insertIp.class).setup().get();
		ListView schools = add.findViewById(R.id.rec);
		until(() -> schools.getAdapter() != null);
		// Adds the first school in insertIp's list. Row 1 is then clicked before row inUse, and
		// the row clicked last decides which row ends up ticked.
		schools.performItemClick(null, 0, 0);
		add.findViewById(R.id.insertIp).performClick();
		servers.performItemClick(null, 1, 1);
		servers.performItemClick(null, inUse, inUse);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		if (newUser) {
			login.findViewById(R.id.sign).performClick();
			SignUpTest.submit(Robolectric.buildActivity(SignUp.class, shadowOf(login).getNextStartedActivity()).setup().get(), "wangwu", "abc", "abc");
		} else {
			((EditText) login.findViewById(R.id.name)).setText("student");
			((EditText) login.findViewById(R.id.pwd)).setText("123456");
			login.submitClick(null);
		}
		until(login::isFinishing);
		IpSettingActivity setting = Robolectric.buildActivity(IpSettingActivity.class).setup().get();
		setting.findViewById(R.id.ipsetting).performClick();
		// Opens the started intent as the address list that the tests drive.
		return Start.open(shadowOf(setting).getNextStartedActivity());
	}

	private static String shown(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertTicked(Activity a, boolean publicOne) {
		assertEquals(publicOne, a.findViewById(R.id.duihao_hkyh).getVisibility() == View.VISIBLE);
		assertEquals(!publicOne, a.findViewById(R.id.duihao_school).getVisibility() == View.VISIBLE);
	}

	private void goneOnTo(Activity list, String to) {
		assertEquals("com.ls.study.activity.MainActivity", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://" + to + "/Authapi/?key=", Confign.url);
		// The first row of selectAllUseIp holds the address now in use.
		assertEquals(to, new ContactInfoImpl(list).selectAllUseIp().get(0).get("useIp"));
		assertTrue(SharedPreXML.getInstance().getBoolean("isLogin"));
	}
}
