// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice): no push service here; it keeps and logs what it is told.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
	private static final String TAG = "PushManager";
	private static boolean working;
	private static List<String> tags = new ArrayList<String>();

	public static synchronized void startWork(Context context, int loginType, String apiKey) {
		working = true;
		Log.i(TAG, "startWork " + loginType + " " + apiKey);
	}

	public static synchronized void resumeWork(Context context) {
		working = true;
		Log.i(TAG, "resumeWork");
	}

	/** Tags this device, so that messages sent to a tag reach it. */
	public static synchronized void setTags(Context context, List<String> tagList) {
		tags = new ArrayList<String>(tagList);
		Log.i(TAG, "setTags " + tags + (working ? "" : " (not started)"));
	}
}
