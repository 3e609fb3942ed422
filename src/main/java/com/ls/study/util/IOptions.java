/*
 * Eagerly created singleton holding shared xUtils image options. getPeople builds its options once
 * on first use and returns the same object after that.
 */
package com.ls.study.util;

import com.ls.study.activity.R;

import org.xutils.image.ImageOptions;

/**
 * 图片显示的配置
 */
public class IOptions {

	private static IOptions instance = new IOptions();
	private ImageOptions people;

	private IOptions() {
	}

	public static IOptions getInstance() {
		return instance;
	}

	// 头像：圆形，加载中和失败时显示默认头像
	public ImageOptions getPeople() {
		if (people == null) {
			people = new ImageOptions.Builder().setCircular(true)
					.setLoadingDrawableId(R.drawable.toux)
					.setFailureDrawableId(R.drawable.toux).build();
		}
		return people;
	}
}
