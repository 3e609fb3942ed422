/*
 * Exercises LoginActivity: form submission, the remembered-login shortcut and the hidden server
 * address field. submit fills name and password, then clicks the view placed right after the
 * password field in its parent, so it depends on that layout order.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ls.study.activity.LoginActivity;
import com.ls.study.activity.MainActivity;
import com.ls.study.activity.R;
import com.ls.study.confign.Confign;
import com.ls.study.util.SharedPreXML;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dao.impl.ContactInfoImpl;

public class LoginActivityTest extends StudyRun {

	static void submit(LoginActivity login, String user, String password) {
		EditText pwd = login.findViewById(R.id.pwd);
		((EditText) login.findViewById(R.id.name)).setText(user);
		pwd.setText(password);
		ViewGroup form = (ViewGroup) pwd.getParent();
		form.getChildAt(form.indexOfChild(pwd) + 1).performClick();
	}

	/**
	 * Returns the class name of the next started activity, or null if none was started. Each call
	 * removes the intent it reads.
	 */
	private static String next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * The student/123456 credentials must store user id 1 and isLogin true, then start
	 * MainActivity.
	 */
	@Test
	public void knownUserLogsIn() throws Exception {
		LoginActivity login = open();
		submit(login, "student", "123456");
		until(login::isFinishing);
		assertEquals("1", SharedPreXML.getInstance().getString("UserId"));
		assertTrue(SharedPreXML.getInstance().getBoolean("isLogin"));
		assertEquals(MainActivity.class.getName(), next());
	}

	/**
	 * An empty name or password only shows a toast, and no dialog has appeared at that point. A
	 * wrong password goes to the server and must leave isLogin false.
	 */
	@Test
	public void emptyFieldsOrWrongPasswordFail() throws Exception {
		LoginActivity login = open();
		submit(login, "", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		submit(login, "student", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		submit(login, "student", "654321");
		until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SharedPreXML.getInstance().getBoolean("isLogin"));
	}

	@Test
	public void rememberedLoginOpensMain() {
		// Calling loggedIn before building the activity makes it finish during setup.
		loggedIn("1");
		assertTrue(open().isFinishing());
		assertEquals(MainActivity.class.getName(), next());
	}

	/**
	 * A stored address is read at start to build Confign.url. Two clicks on login_ll keep ip_rl
	 * hidden and the third shows it. Confirming an empty field shows a toast, while confirming the
	 * server host rewrites Confign.url.
	 */
	@Test
	public void threeTapsSetServerAddress() throws Exception {
		new ContactInfoImpl(RuntimeEnvironment.getApplication()).insertUseIp("127.0.0.1:1");
		LoginActivity login = open();
		assertEquals("http://127.0.0.1:1/Authapi/?key=", Confign.url);
		View form = login.findViewById(R.id.login_ll), field = login.findViewById(R.id.ip_rl), yes = login.findViewById(R.id.yes);
		form.performClick();
		form.performClick();
		assertEquals(View.GONE, field.getVisibility());
		form.performClick();
		assertEquals(View.VISIBLE, field.getVisibility());
		yes.performClick();
		assertEquals("ip不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.ip_et)).setText(server.host());
		yes.performClick();
		assertEquals("http://" + server.host() + "/Authapi/?key=", Confign.url);
	}
}
