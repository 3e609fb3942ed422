package com.ls.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.study.confign.Confign;
import com.ls.study.util.SharedPreXML;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import studyserver.StudyServer;

/** Base of the app's tests: a fresh study server stand-in on 127.0.0.1 for each test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StudyRun {
	protected StudyServer server;

	@Before
	public void startServer() throws Exception {
		server = StudyServer.start(0);
		Confign.uip = server.host();
		Confign.url = "http://" + server.host() + "/Authapi/?key=";
		Confign.urls = Confign.url;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (requests answer on background threads). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Stores a logged-in user as LoginActivity does. */
	protected void loggedIn(String userId) {
		SharedPreXML xml = SharedPreXML.getInstance();
		xml.init(org.robolectric.RuntimeEnvironment.getApplication());
		xml.setString("UserId", userId);
		xml.setBoolean("isLogin", true);
	}

	/** The text of the visible views of a screen, one a line. */
	public static String screenText(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) out.append(shown).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}
}
