// Stand-in for xUtils3's x (org.xutils): the entry point to the http and image helpers.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

public final class x {
	private static final HttpManager HTTP = new HttpManager();
	private static final ImageManager IMAGE = new ImageManager();

	private x() {
	}

	public static HttpManager http() {
		return HTTP;
	}

	public static ImageManager image() {
		return IMAGE;
	}

	public static class Ext {
		private static Application app;

		private Ext() {
		}

		public static void init(Application application) {
			app = application;
		}
	}
}
