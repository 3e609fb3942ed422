/*
 * Toast helpers that use the application context, so they can be called without an activity.
 */
package com.ls.study.util;

import android.widget.Toast;

public class ToastUtil {

	// 弹出提示
	public static void popupMessage(String message) {
		Toast.makeText(SysApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 数据不为空返回true，为空时提示message并返回false
	 */
	public static boolean isDataNull(String data, String message) {
		// Only null and the exact empty string count as empty; a string of spaces passes.
		if (data == null || data.equals("")) {
			popupMessage(message);
			return false;
		}
		return true;
	}
}
