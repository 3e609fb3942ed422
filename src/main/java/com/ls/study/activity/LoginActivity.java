/*
 * Login screen that can also change the server address the app talks to. onCreate initialises
 * ShareSDK and SharedPreXML and wires a hidden address panel that rewrites the Confign URL fields.
 * It loads a stored address through ContactInfoDao and jumps straight to MainActivity when isLogin
 * was saved. submitClick checks connectivity and validates the two fields, then sends the login
 * request through XUtilHttp. On a JSON array reply it stores the user fields, password and login
 * flag before opening MainActivity.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.OtherProUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

import dao.ContactInfoDao;
import dao.impl.ContactInfoImpl;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	private EditText name, pwd,ip_et;
	private Button forgot;
	private String names, pwds;
	private XUtilHttp http = XUtilHttp.getInstance();
	private SharedPreXML xml = SharedPreXML.getInstance();
	private TextView yes, no,useIp;
	private RelativeLayout ip_rl;
	private LinearLayout login_ll;
	/**
	 * Counts taps on login_ll for the hidden address panel.
	 */
	private int i=0;
	private ContactInfoDao dao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// Must run before the isLogin read at the end of onCreate and before submitClick stores
		// any values.
		xml.init(getApplication());
		setContentView(R.layout.login);
		forgot = (Button) findViewById(R.id.forgot);
		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);
		ip_rl = (RelativeLayout) findViewById(R.id.ip_rl);
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		ip_et = (EditText) findViewById(R.id.ip_et);
		useIp = (TextView) findViewById(R.id.useIp);
		useIp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, useIpList.class);
				startActivity(intent);
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ip_et.getText().toString().equals("")) {
					ToastUtil.popupMessage("ip不能为空");
				} else {
					Confign.url = "http://"
							+ ip_et.getText().toString()
							+ "/Authapi/?key=";
					Confign.Confign_WEB_PRE= "http://"+ip_et.getText().toString();
					Confign.Confign_WEB_SERVER_PATH= "http://"
							+ ip_et.getText().toString() + "/Authapi/?";
					ip_rl.setVisibility(View.GONE);
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ip_rl.setVisibility(View.GONE);
			}
		});
		login_ll=(LinearLayout) findViewById(R.id.login_ll);
		// 连续点击三次显示服务器地址设置
		login_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps have no time limit; the 3rd, 6th and every later multiple of three opens
				// the panel.
				i++;
				if(i==3){
					ip_rl.setVisibility(View.VISIBLE);
					i=0;
				}
			}
		});
		dao=new ContactInfoImpl(this);
		// The first stored row's useIp replaces only Confign.url; the other two URL fields keep
		// their values.
		List<Map<String, Object>> list = dao.selectAllUseIp();
		if (list.size()>0&&list!=null) {
			Confign.url = "http://"
					+ list.get(0).get("useIp").toString()
					+ "/Authapi/?key=";
		}
		forgot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		Button sign = (Button) findViewById(R.id.sign);
		sign.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Runs after all setup; finish removes the login screen, so Back from MainActivity does
		// not return here.
		if (xml.getBoolean("isLogin")) {
			// 调用此方法一定要在登录后使用
			OtherProUtil.addDevelop();
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void mainClick(View view) {
		String tag = view.getTag().toString();
		// Tag "1" does nothing; tag "2" stores this activity in Confign.other before opening
		// SignUp.
		if ("1".equals(tag)) {
		} else if ("2".equals(tag)) {// 去注册
			Confign.other = this;
			startActivity(new Intent(this, SignUp.class));
		}
	}

	public void submitClick(View view) {
		if (checkNetWorkInfo() == false) {
			ToastUtil.popupMessage("当前网络不可用！");
			return;
		}
		names = name.getText().toString();
		pwds = pwd.getText().toString();
		Log.i("data", Confign.url);
		// && short-circuits, so the password check runs only when the username check returns true.
		if (ToastUtil.isDataNull(names, "用户名不能为空")
				&& ToastUtil.isDataNull(pwds, "密码不能为空")) {
			// The first row carries only the action name login; the other rows are name/value
			// pairs.
			String[][] param = { { "login" }, { "type", "1" },
					{ "userName", names }, { "password", pwds },
					{ "apptype", "2" } };
			http.addDialogSend(this, param, new SuceessValue() {
				@Override
				public void returnSuceess(String data) {
					if (data == null || data.equals("")) {
						ToastUtil.popupMessage("登录失败");
						return;
					}

					try {
						// The reply must be a JSON array whose first object holds the user. An
						// empty array or a missing key throws JSONException and falls into the
						// failure toast.
						JSONObject object = new JSONArray(data).getJSONObject(0);
						xml.setString("Name", object.getString("Name"));
						xml.setString(object, "UserId", "UserName",
								"accessCode");

						// The plain password entered here is saved together with isLogin true, and
						// the auto-login path in onCreate reads that flag.
						xml.setString("password", pwds);
						xml.setBoolean("isLogin", true);
						// 调用此方法一定要在登录后使用
						OtherProUtil.addDevelop();

						startActivity(new Intent(LoginActivity.this,
								MainActivity.class));
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.popupMessage("登录失败");
					}

				}
			});
		}
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return
	 */

	private boolean checkNetWorkInfo() {
		// Returns true as soon as any network reports CONNECTED; a null manager or an empty array
		// gives false.
		boolean netState = false;
		ConnectivityManager conn = (ConnectivityManager) this
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo[] info = conn.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						netState = true;
						break;
					}
				}
			}
		}
		return netState;
	}
}
