// Stand-in for xUtils3's http manager (org.xutils.http): form posts and file downloads on a background thread.
package org.xutils.http;

import org.xutils.common.Callback;

import java.io.File;

public class HttpManager {

	/** POSTs the body parameters as a UTF-8 form; the reply text goes to onSuccess. */
	public Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
		return new HttpTask<String>(params, callback, false).start();
	}

	/** Downloads the url to the params' save path; the file goes to onSuccess. */
	public Callback.Cancelable get(RequestParams params, Callback.CommonCallback<File> callback) {
		return new HttpTask<File>(params, callback, true).start();
	}
}
