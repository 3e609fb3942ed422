/*
 * Shows one course as a list with two tabs, switched by centerNavClick: a profile tab (centerNav1)
 * and a comment tab. Both tabs share one header view that holds a fling image gallery.
 * copyCenterNav records the selected tab, and getData reads it to choose between a details
 * request, which fills proFiles and the gallery's navList, and a paged comment request, which
 * fills list. Switching tabs swaps the ListView adapter, toggles load-more and starts a refresh
 * that calls getData again. The share button opens a bottom popup.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ls.study.adapter.CourseProfilesAdapter;
import com.ls.study.adapter.HeaderAdapter;
import com.ls.study.adapter.NewsDetailAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;
import com.ls.study.view.FlingPageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetail extends AllNav implements AllActivity,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private NewsDetailAdapter adapter;
	private CourseProfilesAdapter proFilesAdapter;

	private PopupWindow popupWindow;
	private ArrayList<HashMap<String, String>> navList = new ArrayList<>();
	private ArrayList<HashMap<String, String>> proFiles = new ArrayList<>();
	private FlingPageView gl_ad;
	private LayoutInflater inflater;
	private HashMap<String, String> map;
	private Button centerNav1, write;
	private HeaderAdapter headerAdapter;
	private String courseid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SysApplication.getInstance().addActivity(this); // 加入list集合 关闭所用activity
		super.onCreate(savedInstanceState);

		setContentView1(R.layout.all_listview_model, "课程", this);
		setMoreBtn("分享");
		inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.header_layout, null);
		centerNav1 = (Button) view1.findViewById(R.id.centerNav1);
		centerNav1.setSelected(true);
		Intent intent = getIntent();

		courseid = intent.getStringExtra("courseid");
		// map comes from the launching intent and feeds both the profile adapter and the extras
		// that mainClick passes on; if the extra is missing it stays null.
		map = (HashMap<String, String>) intent.getSerializableExtra("map");
		write = (Button) view1.findViewById(R.id.write);
		write.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CourseDetail.this,
						WritePinglunActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("comid", courseid);
				startActivity(intent);
			}
		});
		// Marking centerNav1 as the current tab before the first refresh makes getData load the
		// course details first.
		copyCenterNav = centerNav1;
		comment_title = (TextView) view1.findViewById(R.id.comment_title);
		commentTop = view1.findViewById(R.id.comment_top);
		comment_top1 = view1.findViewById(R.id.comment_top1);
		commentTop.setVisibility(View.GONE);
		// The profile tab shows a single record, so load-more stays off until the comment tab is
		// picked.
		pull.setPullLoadEnable(false);

		headerAdapter = new HeaderAdapter(this, navList);
		gl_ad = ((FlingPageView) view1.findViewById(R.id.gl_ad)).init(view1);
		gl_ad.setAdapter(headerAdapter);
		gl_ad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is reduced modulo navList.size(), for example position 7 with 3
				// images gives index 1, so the size check keeps an empty list from dividing by
				// zero.
				if (navList.size() != 0) {
					HashMap<String, String> map = navList.get(position
							% navList.size());
				}
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		adapter = new NewsDetailAdapter(this, list);
		proFilesAdapter = new CourseProfilesAdapter(this, proFiles);
		proFilesAdapter.setData(map);

		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(view1);
		listView.setAdapter(proFilesAdapter);
		// Starting a refresh runs the listener's onRefresh, which sets page to 1 and calls
		// getData.
		pull.startRefresh();
	}

	@Override
	public void getData() {

		if (copyCenterNav == centerNav1) {
			// The first row holds the action name and each later row holds a key and its value.
			String[][] param = { { "details" }, { "courseid", courseid }, };
			http.addSend(param, new SuceessValue() {
				@Override
				public void returnSuceess(String jsonStr) {
					pull.stopAllState();
					if (jsonStr != null) {
						proFiles.clear();
						// The details reply is a single object, so wrapping it in brackets lets
						// getArrayList parse it as a one-element array; that element's imgurl
						// field is itself parsed as an array of gallery entries.
						proFiles.addAll(JsonUtil.getArrayList("[" + jsonStr
								+ "]"));
						navList.clear();
						navList.addAll(JsonUtil.getArrayList(proFiles.get(0)
								.get("imgurl")));
						headerAdapter.notifyDataSetChanged();
						proFilesAdapter.notifyDataSetChanged();
					}
				}
			});
		} else {
			// page is 1 after a refresh and grows by one with each load-more, so comments are
			// fetched page by page.
			String param[][] = { { "clist" }, { "courseid", courseid },
					{ "pageno", page + "" } };
			http.addAllSend(param, new SuceessValue() {
				@Override
				public void returnSuceess(String jsonStr) {
					pull.stopAllState();
					if (jsonStr != null) {
						try {
							JSONObject object = new JSONObject(jsonStr);
							// The comment reply is an object whose total field gives the count
							// shown in the header and whose result field holds the comment rows as
							// an array.
							comment_title.setText("共有" + object.getString("total")
									+ "条评论");// 共多少评论
							// Page 1 replaces the old rows; later pages append to them.
							if (page == 1) {
								list.clear();
							}
							list.addAll(JsonUtil.getArrayList(object
									.getString("result")));
							adapter.notifyDataSetChanged();// 评论
						} catch (JSONException e) {
							// A malformed reply is only logged, and the animation has already been
							// stopped above.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	private View copyCenterNav;
	private TextView comment_title;
	private View commentTop;
	private View comment_top1;

	// 页面顶部导航菜单
	public void centerNavClick(View view) {
		// Clicking the tab that is already selected does nothing, so no extra refresh starts.
		if (copyCenterNav != view) {
			copyCenterNav.setSelected(false);
			view.setSelected(true);
			copyCenterNav = view;
			if (view == centerNav1) {
				commentTop.setVisibility(View.GONE);
				comment_top1.setVisibility(View.VISIBLE);
				pull.setPullLoadEnable(false);
				listView.setAdapter(proFilesAdapter);
			} else {
				commentTop.setVisibility(View.VISIBLE);
				comment_top1.setVisibility(View.GONE);
				pull.setPullLoadEnable(true);
				listView.setAdapter(adapter);
			}
			pull.startRefresh();
		}
	}

	public void moreClick(View view) {
		peopleClick(view);
	}

	/**
	 * 弹框
	 */
	private void peopleClick(View view) {
		// The popup is built once and reused; the true argument makes it focusable, and setting a
		// background drawable lets a touch outside it dismiss it.
		if (popupWindow == null) {
			View popView = getLayoutInflater().inflate(
					R.layout.knowledge_share_pop, null);
			popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setAnimationStyle(R.style.popwin_anim_style); // 动画效果
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

		}
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void popClick(View view) {
		// Each popup button carries a numeric tag, and only tag 0 is handled, by closing the
		// popup.
		int tag = Integer.parseInt(view.getTag().toString());
		switch (tag) {
		case 0:
			popupWindow.dismiss();
			break;
		}

	}

	public void mainClick(View view) {
		Intent intent = new Intent(CourseDetail.this, Knowledge.class);
		intent.putExtra("courseid", courseid);
		// Relies on map from the launching intent to supply the chapter and class IDs.
		intent.putExtra("chapterid", map.get("defchapterid"));
		intent.putExtra("classid", map.get("cid"));
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(CourseDetail.this, Knowledge.class);
		startActivity(intent);
	}

}
