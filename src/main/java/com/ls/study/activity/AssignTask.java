/*
 * Shows the assignment screen inside the shared title frame, with a right-hand reset button whose
 * click handler does nothing.
 */
package com.ls.study.activity;

import android.os.Bundle;
import android.view.View;

import com.ls.study.util.SysApplication;

/**
 * 布置作业
 */
public class AssignTask extends AllNavParent {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this); // 加入list集合 关闭所用activity

		setContentView1(R.layout.assign_task, "布置");
		setMoreBtn("重置");
	}

	public void moreClick(View view) {

	}
}
