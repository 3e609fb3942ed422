/*
 * Builds the profile tab, which loads the user's nickname, email and avatar and routes taps on its
 * rows to the check-in, notes, scanning, IpSettingActivity and SettingActivity screens.
 * onCreateView needs initView to find the views before initContent attaches listeners and initData
 * fills them from a getsetting request. A scan result comes back through onActivityResult, where
 * the piece after the first '=' is used as a resource id. toPage then posts a search request and
 * opens WeikeDetailActivity with the returned url and that id.
 */
package com.ls.study.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.karics.library.zxing.android.CaptureActivity;
import com.ls.study.activity.IpSettingActivity;
import com.ls.study.activity.NoteActivity;
import com.ls.study.activity.QiandaoActivity;
import com.ls.study.activity.R;
import com.ls.study.activity.SettingActivity;
import com.ls.study.activity.WeikeDetailActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.XUtilHttp;
import com.ls.study.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.x;

@SuppressLint("ClickableViewAccessibility")
public class MeFragment extends Fragment implements View.OnClickListener{
	private RelativeLayout  qiandao_rl, saoyisao_rl, mynote_rl, setting_rl;
	View view;
	private RoundImageView touxiang;
	private TextView nicheng, email;
	private XUtilHttp http = XUtilHttp.getInstance();
	private SharedPreXML xml= SharedPreXML.getInstance();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because initView looks the views up through it.
		view = inflater.inflate(R.layout.me, null);
		initView();
		initContent();
		initData();
		return view;
	}
	private void initData() {
		String[][] param = {
				{"getsetting"},
				{"userid", xml.getString("UserId")},
			};
			http.addDialogSend(getActivity(),param,new SuceessValue() {
				public void returnSuceess(String data) {
					if (data != null) {
						Log.i("我的data***", data);
						// All three values come from the first row, so an empty reply array fails
						// at get(0).
						ArrayList<HashMap<String, String>> li = JsonUtil.getArrayList(data);
						nicheng.setText(li.get(0).get("nickname"));
						email.setText(li.get(0).get("email"));
						// xUtils loads the image at headicon into the round avatar view.
						x.image().bind(touxiang, li.get(0).get("headicon"));
					}
				}
			});
		
	}
	private void initContent() {
		qiandao_rl.setOnClickListener(this);
		mynote_rl.setOnClickListener(this);
		saoyisao_rl.setOnClickListener(this);
		setting_rl.setOnClickListener(this);
		touxiang.setOnClickListener(this);
	}
	private void initView() {
		qiandao_rl= (RelativeLayout) view.findViewById(R.id.qiandao_rl);
		saoyisao_rl= (RelativeLayout) view.findViewById(R.id.saoyisao_rl);
		mynote_rl= (RelativeLayout) view.findViewById(R.id.mynote_rl);
		setting_rl= (RelativeLayout) view.findViewById(R.id.setting_rl);
		nicheng = (TextView) view.findViewById(R.id.nicheng);
		email = (TextView) view.findViewById(R.id.email);
		touxiang = (RoundImageView) view.findViewById(R.id.toux);
	}
	public void onClick(View view) {
		if (view==qiandao_rl) {
			//点击签到
			startActivity(new Intent(getActivity(), QiandaoActivity.class));
		}else if (view==mynote_rl) {
			//点击笔记
			startActivity(new Intent(getActivity(), NoteActivity.class));
		}else if (view==saoyisao_rl) {
			//点击扫一扫
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			// Launched for a result so that the scanner's text comes back to onActivityResult
			// under REQUEST_CODE_SCAN.
			startActivityForResult(intent, REQUEST_CODE_SCAN);
		}else if (view==setting_rl) {
			//点击设置
			startActivity(new Intent(getActivity(), IpSettingActivity.class));
			// The host activity finishes after opening IpSettingActivity, so pressing back does
			// not return to this tab.
			getActivity().finish();
		}else if (view==touxiang) {
			//点击头像
			startActivity(new Intent(getActivity(), SettingActivity.class));
		}
	}

	/**
	 * 扫一扫
	 */
	private static final int REQUEST_CODE_SCAN = 0;  
    /**
     * Extra key under which the scanner returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";  
    private static final String DECODED_BITMAP_KEY = "codedBitmap";  
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码回传  
        if (requestCode == REQUEST_CODE_SCAN) {  
            // Cancelled scans are ignored, as are results for other request codes.
            if (resultCode == Activity.RESULT_OK) {  
                if (data != null) {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);  
                    Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                    // For example, "x?resid=42" splits into "x?resid" and "42", so resid is "42".
                    // Text without '=' gives one piece and opens nothing. With two '=' signs, only
                    // the middle piece is used.
                    String[] parts = content.split("=");
                    if (parts.length > 1) {
        			    String resid = parts[1];
        			    toPage(resid);
                    }
        			// The raw text is logged whether or not an id was found.
        			Log.i("erweima", content);
                }  
            }  
        }  
	}
	
	/**
	 * 扫一扫之后扫描到的id，再使用这个id去请求接口返回数据
	 * @param resid
	 */
	private void toPage(final String resid) {
		String[][] param = {
				{"search"},
				{"userid",xml.getString("UserId")},
				{"resid",resid}
			};
			http.addDialogSend(getActivity(),param,new SuceessValue() {
				public void returnSuceess(String data) {
					if (data != null) {
						try {
							JSONArray array = new JSONArray(data);
							// Only the first row's url is used, and the scanned id travels along
							// as id. A malformed reply is printed and nothing opens.
							String url=array.getJSONObject(0).getString("url");
							Intent intent = new Intent(getActivity(), WeikeDetailActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("id", resid);
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
	}
}
