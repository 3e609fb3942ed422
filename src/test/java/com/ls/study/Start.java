package com.ls.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ls.study.confign.Confign;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the app as its host does, against the study server stand-in,
 * and prints the screen that shows after the welcome screen's timer.
 */
public class Start extends StudyRun {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = open(launch);
		System.out.println("started " + welcome.getClass().getName() + ", server " + server.host());
		Thread.sleep(2200);
		until(() -> welcome.isFinishing());
		Activity screen = open(shadowOf(app).getNextStartedActivity());
		System.out.println("app url: " + Confign.url + "\n== " + screen.getClass().getName() + "\n" + screenText(screen));
	}

	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
