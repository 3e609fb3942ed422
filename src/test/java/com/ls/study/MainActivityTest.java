/*
 * Checks MainActivity's bottom tabs and back handling for a logged-in user. shown returns the
 * class of the first visible fragment in the support manager, or null if none is visible.
 */
package com.ls.study;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;

import com.ls.study.activity.MainActivity;
import com.ls.study.activity.R;
import com.ls.study.fragment.CourseFragment;
import com.ls.study.fragment.MeFragment;
import com.ls.study.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MainActivityTest extends StudyRun {

	private static Class<?> shown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f != null && f.isVisible()) return f.getClass();
		return null;
	}

	/**
	 * The loop starts at 1 because index 0 is the starting tab. The last step returns to the first
	 * tab, and each step checks that the previous tab lost selection.
	 */
	@Test
	public void opensOnMessagesTabsSwitchAndPushStarts() throws Exception {
		loggedIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first log under the push tag must report that work started.
		assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.startsWith("startWork"));
		assertEquals(NewsFragment.class, shown(main));
		int[] tabs = {R.id.bottom1, R.id.bottom2, R.id.bottom3, R.id.bottom1};
		Class<?>[] screens = {NewsFragment.class, CourseFragment.class, MeFragment.class, NewsFragment.class};
		for (int i = 1; i < 4; i++) {
			main.findViewById(tabs[i]).performClick();
			until(() -> true);
			assertEquals(screens[i], shown(main));
			assertTrue(main.findViewById(tabs[i]).isSelected());
			assertFalse(main.findViewById(tabs[i - 1]).isSelected());
		}
	}

	@Test
	public void backOnceWarnsTwiceExits() {
		loggedIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The security manager allows everything except System.exit, which it turns into a
		// SecurityException. The second back press then lands in the catch block instead of ending
		// the test JVM, and fail is reached only if no exit happened. finally removes the manager.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			main.onBackPressed();
			assertEquals("点击两次退出", ShadowToast.getTextOfLatestToast());
			main.onBackPressed();
			fail("no exit");
		} catch (SecurityException e) {
			// Only the first press showed a toast.
			assertEquals(1, ShadowToast.shownToastCount());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
