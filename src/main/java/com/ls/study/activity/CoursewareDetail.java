/*
 * Downloads one courseware file and shows it as a PDF. onCreate reads the id extra and calls
 * getData, which requests the item's details behind a progress dialog and takes the url field of
 * the first array element. The URL's extension is swapped for .pdf and passed to loadfile.
 * loadfile downloads the file to a path under external storage named by id and opens it in the
 * PDFView once DownloadCallback hands back the file.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.joanzapata.pdfview.PDFView;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.DownloadCallback;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CoursewareDetail extends AllNavParent {
	private PDFView pdfview;
	private XUtilHttp http = XUtilHttp.getInstance();
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this); // 加入list集合 关闭所用activity
		super.onCreate(savedInstanceState);

		setContentView1(R.layout.courseware_detail, "课件详情");
		Intent intent = getIntent();
		pdfview = (PDFView) findViewById(R.id.pdfview);

		id = intent.getStringExtra("id");

		getData(intent.getStringExtra("id"));

	}

	private void getData(String id) {
		String[][] param = { { "getwaredetails" }, { "id", id }, };
		http.addDialogSend(this, param, new SuceessValue() {

			@Override
			public void returnSuceess(String jsonStr) {
				// A null reply is ignored, so nothing is downloaded.
				if (jsonStr != null) {
					try {
						JSONArray jArray = new JSONArray(jsonStr);
						// An empty array throws JSONException here, which ends in the failure
						// toast.
						JSONObject jo = jArray.getJSONObject(0);

						Log.i("**************固定下载地址",
								"http://files.example/UploadFile/Video/59ee2d1e-8ca2-40c9-8157-6827c8e6d3eatest.pdf");

						String path = jo.getString("url");
						Log.i("**************下载地址", path);
						// 去掉地址末尾的扩展名，统一换成 .pdf
						String p1 = path.substring(path.length() - 4,
								path.length());
						Log.i("**************下载地址p1", p1);
						String p2 = path.substring(path.length() - 5,
								path.length());
						Log.i("**************下载地址p2", p2);

						// p1 is the last four characters; for a path ending in "a.doc" p1 is
						// ".doc", so four characters are cut and loadfile gets a URL ending in
						// "a.pdf".
						if (p1.substring(0, 1).equals(".")) {
							String path2 = path.substring(0, path.length() - 4);
							Log.i("**************文件下载地址", path2 + ".pdf");
							loadfile(path2 + ".pdf");

						}
						// A four-letter extension such as ".docx" is caught here instead, through
						// the five-character p2.
						if (p2.substring(0, 1).equals(".")) {
							String path2 = path.substring(0, path.length() - 5);
							Log.i("**************文件下载地址", path2 + ".pdf");
							loadfile(path2 + ".pdf");

						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.popupMessage("下载失败!");
					}

				}
			}
		});
	}

	public void loadfile(String url) {

		DownloadCallback callback = new DownloadCallback(this);
		RequestParams params = new RequestParams(url);
		params.setAutoResume(true);// 启用断点续传
		params.setAutoRename(true);// 重命名
		// The target file is named by id, so each courseware keeps its own file, and auto-resume
		// can continue a partial download of it.
		params.setSaveFilePath(Environment.getExternalStorageDirectory()
				+ File.separator + "downloadstudy" + File.separator + id
				+ ".pdf");
		params.setCancelFast(true);

		// The handle is kept so that the callback's dailogDismiss can cancel the transfer.
		final Callback.Cancelable cancelable = x.http().get(params, callback);
		callback.setReturnData(new DownloadCallback.ReturnData() {
			@Override
			public void data(File file) {
				if (file != null) {
					ToastUtil.popupMessage("下载成功");
					// Opens the PDF at page 1 with the minimap shown and swipe paging enabled.
					pdfview.fromFile(file).defaultPage(1).showMinimap(true)
							.enableSwipe(true).load();
				} else {
					ToastUtil.popupMessage("下载失败!");
				}

			}

			@Override
			public void dailogDismiss() {
				cancelable.cancel();
			}
		});
	}

}
