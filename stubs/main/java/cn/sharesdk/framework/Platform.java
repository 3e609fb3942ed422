// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a sharing target; no client app is installed here, so a share fails.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import cn.sharesdk.wechat.WechatClientNotExistException;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class Platform {
	public static final int SHARE_WEBPAGE = 1;
	private static final int ACTION_SHARE = 1;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	/** With no client app here there is no single sign-on to choose. */
	public void SSOSetting(boolean sso) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Reports onError: the platform's app, which would do the sharing, is not installed. */
	public void share(ShareParams params) {
		if (listener == null) return;
		Throwable error = Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)
				? new WechatClientNotExistException()
				: new IllegalStateException("no " + name + " client app installed");
		listener.onError(this, ACTION_SHARE, error);
	}

	public static class ShareParams {
		private String text;
		private String title;
		private String url;
		private Bitmap imageData;
		private int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
