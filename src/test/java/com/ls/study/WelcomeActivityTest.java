/*
 * On first run WelcomeActivity stores the server host that StudyRun put in Confign.uip as the
 * first server-list row and as the server in use. After its timer it finishes and starts
 * LoginActivity.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ls.study.activity.LoginActivity;
import com.ls.study.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dao.impl.ContactInfoImpl;

public class WelcomeActivityTest extends StudyRun {

	@Test
	public void firstRunSeedsServerListAndOpensLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ContactInfoImpl dao = new ContactInfoImpl(app);
		assertEquals(server.host(), dao.selectIpListAll().get(0).get("ipPath"));
		assertEquals(server.host(), dao.selectAllUseIp().get(0).get("useIp"));
		// The real-time wait lets the welcome timer come due before the looper runs.
		Thread.sleep(2100);
		until(() -> welcome.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
