/*
 * Singleton that builds an xUtils form POST from a table of strings and reports the outcome
 * through SuceessValue. addSend and addDialogSend unwrap the JSON reply: they pass its "result"
 * text when "status" is true, and null otherwise. addAllSend passes the raw reply instead.
 * addDialogSend also shows a loading dialog, which send closes on success, error or cancel.
 * Network errors show a toast and deliver null, and a cancelled request calls nothing back.
 */
package com.ls.study.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：param[0][0]为接口名，其后每行为一对参数（名，值），以表单POST到Confign.url+接口名
 */
public class XUtilHttp {

	private static XUtilHttp instance = new XUtilHttp();

	private XUtilHttp() {
	}

	public static XUtilHttp getInstance() {
		return instance;
	}

	// status为true时返回result，否则提示msg并返回null
	public void addSend(String[][] param, SuceessValue value) {
		send(param, false, null, value);
	}

	// 返回整个应答
	public void addAllSend(String[][] param, SuceessValue value) {
		send(param, true, null, value);
	}

	// 带加载框的请求，返回同addSend
	public void addDialogSend(Activity activity, String[][] param, SuceessValue value) {
		// The dialog needs an activity context; it is shown before the request starts and closed
		// in send's callbacks.
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("加载中...");
		dialog.show();
		send(param, false, dialog, value);
	}

	private void send(String[][] param, final boolean all, final ProgressDialog dialog,
			final SuceessValue value) {
		// param needs at least one row; for example, {{"sign"},{"userid","7"}} posts userid=7 to
		// Confign.url + "sign".
		RequestParams params = new RequestParams(Confign.url + param[0][0]);
		// Starts at 1 because row 0 holds only the interface name; each later row must have two
		// entries.
		for (int i = 1; i < param.length; i++) {
			params.addBodyParameter(param[i][0], param[i][1]);
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Raw mode skips the status check and the toasts, even when the reply is not JSON.
				if (all) {
					value.returnSuceess(result);
					return;
				}
				String data = null;
				try {
					JSONObject object = new JSONObject(result);
					// A missing status counts as a failure, so the reply's msg is shown instead.
					if (object.optBoolean("status")) {
						// result may be an array or an object; optString gives its JSON text,
						// which callers parse with JsonUtil.
						data = object.optString("result");
					} else {
						ToastUtil.popupMessage(object.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.popupMessage("数据解析失败");
				}
				// Every unwrapped success path ends here: with the data, or with null after a
				// failure status or a parse error.
				value.returnSuceess(data);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ex.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
				// 回调自身抛出的异常，不再回调
				if (isOnCallback) {
					return;
				}
				ToastUtil.popupMessage("网络连接失败");
				value.returnSuceess(null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				// Cancellation only closes the dialog; value is never called, so the caller gets
				// no reply.
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
