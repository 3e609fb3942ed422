// Stand-in for xUtils3's ImageOptions (org.xutils.image): how a bound image is shown.
package org.xutils.image;

public class ImageOptions {
	boolean circular;
	int loadingDrawableId;
	int failureDrawableId;

	private ImageOptions() {
	}

	public static class Builder {
		private final ImageOptions options = new ImageOptions();

		/** The image is cut to a circle. */
		public Builder setCircular(boolean circular) {
			options.circular = circular;
			return this;
		}

		/** Shown while the image loads. */
		public Builder setLoadingDrawableId(int loadingDrawableId) {
			options.loadingDrawableId = loadingDrawableId;
			return this;
		}

		/** Shown when the image cannot be had. */
		public Builder setFailureDrawableId(int failureDrawableId) {
			options.failureDrawableId = failureDrawableId;
			return this;
		}

		public ImageOptions build() {
			return options;
		}
	}
}
