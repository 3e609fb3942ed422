// Stand-in for xUtils3's image manager (org.xutils.image): loads a picture from a url into an ImageView.
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageManager {
	private static final ImageOptions PLAIN = new ImageOptions.Builder().build();
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The url each view waits for: a recycled row shows only its latest image. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public void bind(ImageView view, String url) {
		bind(view, url, PLAIN);
	}

	public void bind(final ImageView view, final String url, ImageOptions options) {
		final ImageOptions o = options == null ? PLAIN : options;
		wanted.put(view, url);
		if (o.loadingDrawableId != 0) view.setImageResource(o.loadingDrawableId);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url, o.circular);
				main.post(new Runnable() {
					public void run() {
						if (url != wanted.get(view)) return;
						wanted.remove(view);
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else if (o.failureDrawableId != 0) {
							view.setImageResource(o.failureDrawableId);
						}
					}
				});
			}
		}, "image " + url);
		thread.setDaemon(true);
		thread.start();
	}

	private static Bitmap load(String url, boolean circular) {
		if (url == null || url.length() == 0) return null;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			try {
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
				InputStream in = c.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap != null && circular ? circle(bitmap) : bitmap;
			} finally {
				c.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap circle(Bitmap src) {
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}
