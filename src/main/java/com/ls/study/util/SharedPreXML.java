/*
 * Eagerly created singleton over a private preferences file named "study". Every read and write
 * goes through sp(), which opens the file on first use from the application context if init was
 * not called. Each write commits synchronously.
 */
package com.ls.study.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 本地保存的配置（SharedPreferences）
 */
public class SharedPreXML {

	private static SharedPreXML instance = new SharedPreXML();
	private SharedPreferences sp;

	private SharedPreXML() {
	}

	public static SharedPreXML getInstance() {
		return instance;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences("study", Context.MODE_PRIVATE);
	}

	/**
	 * This fallback lets the class be used before init, as long as SysApplication.onCreate has
	 * already set its instance.
	 */
	private SharedPreferences sp() {
		if (sp == null) {
			init(SysApplication.getInstance());
		}
		return sp;
	}

	// 没有时返回""
	public String getString(String key) {
		return sp().getString(key, "");
	}

	public void setString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	// 保存object中的各个key
	public void setString(JSONObject object, String... keys) {
		// A single editor for all keys, so they are committed together; optString stores an empty
		// string for a key the object lacks.
		SharedPreferences.Editor editor = sp().edit();
		for (String key : keys) {
			editor.putString(key, object.optString(key));
		}
		editor.commit();
	}

	public boolean getBoolean(String key) {
		// Returns false for a key that was never set.
		return sp().getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}
}
