/*
 * Reads a string value by key from the application's manifest meta-data.
 */
package com.ls.study.tuisong;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	// 取application的meta-data值，没有时返回null
	public static String getMetaValue(Context context, String metaKey) {
		// Stays null when the package lookup fails, when there is no meta-data, or when the key is
		// absent; Bundle.getString also gives null for a value that is not a string.
		String value = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				value = ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
}
