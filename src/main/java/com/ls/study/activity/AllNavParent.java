/*
 * Base activity that puts a title bar over each screen. setContentView sets the layout and writes
 * the title into nav_title. setContentView1 instead loads the shared all_cancel_nav frame and
 * inflates the caller's layout into its nav_all container, stretched to fill it. The setMoreBtn
 * overloads make the right-hand nav_more button visible with text or an image, and backClick and
 * toNextPage finish this screen or open another.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.study.util.OtherProUtil;

/**
 * 所有的头
 */
public class AllNavParent extends Activity {

	
	public void setContentView(int layoutResID, String title) {
		super.setContentView(layoutResID);
		((TextView) findViewById(R.id.nav_title)).setText(title);
	}

	public void setContentView1(int layoutResID, String title) {
		// The title is set before addNav because nav_title lives in the frame layout, not in the
		// caller's layout.
		setContentView(R.layout.all_cancel_nav, title);
		addNav(layoutResID);
	}

	public void setNavTitle(String title) {
		((TextView) findViewById(R.id.nav_title)).setText(title);
	}

	/**
	 * 设置右方按钮
	 */
	public void setMoreBtn(String name) {
		Button button = (Button) findViewById(R.id.nav_more);
		button.setText(name);
		button.setVisibility(View.VISIBLE);
	}

	public void setMoreBtn(int img) {
		Button button = (Button) findViewById(R.id.nav_more);
		OtherProUtil.setViewRightImg(button, img);
		button.setPadding(0, 0, 0, 0);
		button.setVisibility(View.VISIBLE);
	}

	private void addNav(int layoutResID) {
		LinearLayout nav_all = (LinearLayout) findViewById(R.id.nav_all);
		FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		nav_all.setLayoutParams(rl);
		nav_all.addView(LayoutInflater.from(this).inflate(layoutResID, null),
				rl);
	}

	public void backClick(View view) {
		this.finish();
	}

	public void toNextPage(Class cla) {
		Intent intent = new Intent(this, cla);
		startActivity(intent);
	}
}
