// Stand-in for ShareSDK's entry point (cn.sharesdk.framework): hands out the sharing platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** Nothing to set up: no sharing service is reached here. */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
