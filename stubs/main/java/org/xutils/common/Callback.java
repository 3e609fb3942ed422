// Stand-in for xUtils3's Callback (org.xutils.common): the callbacks of a request and its cancel handle.
package org.xutils.common;

public interface Callback {

	/** Results arrive on the main thread; onFinished always comes last. */
	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		/** isOnCallback: the error was thrown by onSuccess itself. */
		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	/** A download's progress, on the main thread: onWaiting, onStarted, then onLoading as bytes come. */
	interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
		void onWaiting();

		void onStarted();

		void onLoading(long total, long current, boolean isDownloading);
	}

	interface Cancelable {
		void cancel();
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
