/*
 * Application subclass that makes itself reachable statically and keeps the activities that
 * screens register, so that exit() can finish them all at once.
 */
package com.ls.study.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用：保存打开的activity，退出时全部关闭
 */
public class SysApplication extends Application {

	private static SysApplication instance;
	private List<Activity> list = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned only here, so getInstance returns null until the application's onCreate has
		// run.
		instance = this;
	}

	public static SysApplication getInstance() {
		return instance;
	}

	// 加入activity
	public void addActivity(Activity activity) {
		list.add(activity);
	}

	// 关闭所有activity
	public void exit() {
		for (Activity activity : list) {
			activity.finish();
		}
		// Cleared after finishing, so a second exit call does nothing until new screens register.
		list.clear();
	}
}
