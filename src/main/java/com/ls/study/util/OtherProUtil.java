/*
 * Small helpers for a button's drawable and for push tags.
 */
package com.ls.study.util;

import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

public class OtherProUtil {

	// 按钮右边显示图片
	public static void setViewRightImg(TextView view, int drawableId) {
		// The zeros leave the left, top and bottom drawables empty; only the right one is set, at
		// its intrinsic size.
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
	}

	/**
	 * 推送：以登录用户的UserId给本设备设置标签，登录后调用
	 */
	public static void addDevelop() {
		List<String> tags = new ArrayList<String>();
		// The tag list holds one entry, the stored UserId, and the push service receives it with
		// the application context.
		tags.add(SharedPreXML.getInstance().getString("UserId"));
		PushManager.setTags(SysApplication.getInstance(), tags);
	}
}
