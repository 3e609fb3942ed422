/*
 * Opens the me tab of MainActivity for user 1 and waits for the profile text and an avatar bitmap
 * with the expected pixel at (24, 24). Each row click must start the activity at the same index in
 * opened, and only setting_rl, the last one, also finishes MainActivity. A scan result with
 * codedContent xxx=6 must then open WeikeDetailActivity for id 6 with the server's video URL.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ls.study.activity.MainActivity;
import com.ls.study.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MeFragmentTest extends StudyRun {

	@Test
	public void meTabShowsProfileOpensItsScreensAndAScannedResource() throws Exception {
		loggedIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom3).performClick();
		until(() -> main.findViewById(R.id.toux) != null);
		ImageView head = (ImageView) main.findViewById(R.id.toux);
		until(() -> screenText(main).contains("小张\nzhangsan@school1.example")
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(24, 24) == 0xff8a8f98);
		ShadowActivity shadow = shadowOf(main);
		int[] rows = {R.id.qiandao_rl, R.id.mynote_rl, R.id.toux, R.id.saoyisao_rl, R.id.setting_rl};
		String[] opened = {"QiandaoActivity", "NoteActivity", "SettingActivity", "CaptureActivity", "IpSettingActivity"};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertTrue(shadow.getNextStartedActivity().getComponent().getClassName().endsWith(opened[i]));
			assertEquals(i == 4, main.isFinishing());
		}
		Intent scan = new Intent().setClassName(main, "com.karics.library.zxing.android.CaptureActivity");
		// receiveResult delivers the result to the activity as if it came from the capture
		// screen's intent.
		shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "xxx=6"));
		until(() -> shadow.peekNextStartedActivity() != null);
		Intent weike = shadow.getNextStartedActivity();
		assertTrue(weike.getComponent().getClassName().endsWith("WeikeDetailActivity"));
		assertEquals("6", weike.getStringExtra("id"));
		assertEquals("http://" + server.host() + "/files/video1.mp4", weike.getStringExtra("url"));
	}
}
