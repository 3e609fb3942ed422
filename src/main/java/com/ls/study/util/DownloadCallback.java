/*
 * Progress callback for an xUtils file download. It shows a horizontal progress dialog from 0 to
 * 100 when the request is waiting, updates it as bytes arrive, and dismisses it on success, error
 * or cancel. ReturnData receives the file on success, null on an error, and dailogDismiss when the
 * user cancels the dialog.
 */
package com.ls.study.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 文件下载的回调：下载时显示进度框，完成后把文件交给ReturnData（失败为null）
 */
public class DownloadCallback implements Callback.ProgressCallback<File> {

	private ProgressDialog dialog;
	/**
	 * Set through setReturnData; the cancel listener checks it for null before use.
	 */
	private ReturnData returnData;

	public DownloadCallback(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载...");
		dialog.setMax(100);
		// 用户取消进度框
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (returnData != null) {
					returnData.dailogDismiss();
				}
			}
		});
	}

	public void setReturnData(ReturnData returnData) {
		this.returnData = returnData;
	}

	@Override
	public void onWaiting() {
		// The dialog appears at the waiting stage, before any bytes are transferred.
		dialog.show();
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		// An unknown size (0 or less) leaves the bar as it is and avoids dividing by zero;
		// otherwise, for example, 512 of 2048 bytes gives 25.
		if (total > 0) {
			dialog.setProgress((int) (current * 100 / total));
		}
	}

	@Override
	public void onSuccess(File result) {
		dialog.dismiss();
		returnData.data(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		dialog.dismiss();
		// isOnCallback is true when the exception came from this callback's own code, and then no
		// null result is delivered.
		if (!isOnCallback) {
			returnData.data(null);
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// Cancelling only closes the dialog; ReturnData gets no call.
		dialog.dismiss();
	}

	@Override
	public void onFinished() {
	}

	public interface ReturnData {
		void data(File file);

		void dailogDismiss();
	}
}
