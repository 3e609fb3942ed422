// Stand-in for xUtils3's request task (org.xutils.http): one request over HttpURLConnection, reported on the main looper.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HttpTask<T> implements Callback.Cancelable, Runnable {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

	private final RequestParams params;
	private final Callback.CommonCallback<T> callback;
	private final boolean download;
	private final AtomicBoolean ended = new AtomicBoolean();
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	HttpTask(RequestParams params, Callback.CommonCallback<T> callback, boolean download) {
		this.params = params;
		this.callback = callback;
		this.download = download;
	}

	HttpTask<T> start() {
		if (callback instanceof Callback.ProgressCallback) {
			MAIN.post(new Runnable() {
				public void run() {
					if (!cancelled) ((Callback.ProgressCallback<T>) callback).onWaiting();
				}
			});
		}
		// Each request gets its own daemon thread in this stub, unlike xUtils3, which runs its
		// requests on a shared task pool.
		Thread thread = new Thread(this, "http " + params.url);
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	@Override
	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (params.cancelFast && c != null) c.disconnect();
		end(new Runnable() {
			public void run() {
				callback.onCancelled(new Callback.CancelledException("cancelled by user"));
			}
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		// This stub makes one attempt, so any failure goes straight to onError. xUtils3 can retry
		// a failed request up to its maxRetryCount.
		try {
			final T result = (T) (download ? download() : post());
			end(new Runnable() {
				public void run() {
					try {
						callback.onSuccess(result);
					} catch (Throwable t) {
						Log.e("HttpTask", "onSuccess failed", t);
						callback.onError(t, true);
					}
				}
			});
		} catch (final Throwable t) {
			end(new Runnable() {
				public void run() {
					callback.onError(t, false);
				}
			});
		}
	}

	/** Reports once: the first of success, error and cancel wins; onFinished follows it. */
	private void end(final Runnable report) {
		if (!ended.compareAndSet(false, true)) return;
		MAIN.post(new Runnable() {
			public void run() {
				report.run();
				callback.onFinished();
			}
		});
	}

	private HttpURLConnection open(String method) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(params.url).openConnection();
		c.setRequestMethod(method);
		c.setConnectTimeout(15000);
		c.setReadTimeout(30000);
		connection = c;
		return c;
	}

	private String post() throws IOException {
		StringBuilder form = new StringBuilder();
		for (String[] p : params.bodyParams) {
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
		}
		HttpURLConnection c = open("POST");
		try {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			check(c.getResponseCode());
			InputStream in = c.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			copy(in, text, -1, 0);
			in.close();
			return text.toString("UTF-8");
		} finally {
			c.disconnect();
		}
	}

	private File download() throws IOException {
		File target = new File(params.saveFilePath);
		File part = new File(params.saveFilePath + ".tmp");
		File dir = target.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
		long have = params.autoResume && part.isFile() ? part.length() : 0;
		HttpURLConnection c = open("GET");
		try {
			if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
			int code = c.getResponseCode();
			check(code);
			if (code != HttpURLConnection.HTTP_PARTIAL) have = 0;
			if (callback instanceof Callback.ProgressCallback) {
				MAIN.post(new Runnable() {
					public void run() {
						if (!cancelled) ((Callback.ProgressCallback<T>) callback).onStarted();
					}
				});
			}
			long length = c.getContentLength();
			InputStream in = c.getInputStream();
			OutputStream out = new FileOutputStream(part, have > 0);
			try {
				copy(in, out, length < 0 ? -1 : have + length, have);
			} finally {
				out.close();
				in.close();
			}
			if (params.autoRename) {
				String disposition = c.getHeaderField("Content-Disposition");
				Matcher m = disposition == null ? null : FILE_NAME.matcher(disposition);
				if (m != null && m.find()) target = new File(dir, new File(m.group(1)).getName());
			}
			if (target.exists() && !target.delete() || !part.renameTo(target)) {
				throw new IOException("cannot save " + target);
			}
			return target;
		} finally {
			c.disconnect();
		}
	}

	private void check(int code) throws IOException {
		// A reply outside 2xx fails here with a plain IOException that holds the code only in its
		// message. xUtils3 reports an HttpException whose getCode gives the status.
		if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " " + params.url);
	}

	private void copy(InputStream in, OutputStream out, final long total, long current) throws IOException {
		byte[] buf = new byte[8192];
		long reported = current;
		int n;
		while ((n = in.read(buf)) != -1) {
			if (cancelled) throw new Callback.CancelledException("cancelled by user");
			out.write(buf, 0, n);
			current += n;
			// Progress is reported here each time at least 65536 more bytes have arrived, plus
			// once at the end. xUtils3 spaces its onLoading calls by time, through
			// loadingUpdateMaxTimeSpan.
			if (download && callback instanceof Callback.ProgressCallback && current - reported >= 65536) {
				reported = current;
				loading(total, current);
			}
		}
		if (download && callback instanceof Callback.ProgressCallback) loading(total, current);
	}

	private void loading(final long total, final long current) {
		MAIN.post(new Runnable() {
			public void run() {
				if (!cancelled) ((Callback.ProgressCallback<T>) callback).onLoading(total, current, true);
			}
		});
	}
}
