/*
 * Tests sign-up reached from the login screen. A new name registers the user, stores the login
 * state and opens MainActivity, and both the sign-up and login screens finish. Mismatched
 * passwords are refused on the spot, and a name the study server already holds is refused once the
 * server answers.
 */
package com.ls.study;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.ls.study.activity.LoginActivity;
import com.ls.study.activity.MainActivity;
import com.ls.study.activity.R;
import com.ls.study.activity.SignUp;
import com.ls.study.util.SharedPreXML;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends StudyRun {
	private LoginActivity login;

	/**
	 * The login screen is kept in a field so a test can check that it finishes too.
	 */
	private SignUp open() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.sign).performClick();
		return Robolectric.buildActivity(SignUp.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	static void submit(SignUp s, String name, String pwd, String pwd2) {
		EditText again = s.findViewById(R.id.pwd2);
		((EditText) s.findViewById(R.id.name)).setText(name);
		((EditText) s.findViewById(R.id.pwd)).setText(pwd);
		again.setText(pwd2);
		ViewGroup form = (ViewGroup) again.getParent();
		// The submit button is found as the view right after the second password field in the same
		// parent, so moving it in the layout breaks this helper.
		form.getChildAt(form.indexOfChild(again) + 1).performClick();
	}

	@Test
	public void newNameRegistersAndLogsIn() throws Exception {
		SignUp s = open();
		submit(s, "wangwu", "abc", "abc");
		until(s::isFinishing);
		assertTrue(login.isFinishing());
		assertEquals("wangwu", SharedPreXML.getInstance().getString("UserName"));
		assertTrue(SharedPreXML.getInstance().getBoolean("isLogin"));
		assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void differingPasswordsAndTakenNameAreRefused() throws Exception {
		SignUp s = open();
		submit(s, "wangwu", "abc", "abd");
		assertEquals("2次密码输入不一样", ShadowToast.getTextOfLatestToast());
		// The mismatch toast comes with no dialog shown.
		assertNull(ShadowDialog.getLatestDialog());
		submit(s, "student", "abc", "abc");
		// The taken name is judged by the server, whose answer arrives asynchronously, so the
		// looper runs until the toast appears.
		until(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		// A refused sign-up leaves isLogin false.
		assertFalse(SharedPreXML.getInstance().getBoolean("isLogin"));
	}
}
