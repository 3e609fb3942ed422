/*
 * WebView subclass that adds only the XML-inflation constructor and has no behaviour of its own.
 */
package com.ls.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示章节内容的WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
