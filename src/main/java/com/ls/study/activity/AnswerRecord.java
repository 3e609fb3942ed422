/*
 * Shows an answer-history list using the paging base. onCreate builds the list screen and turns on
 * automatic refresh, which leads to getData. The inner AnswerRecordSuccess handles a JSON reply,
 * replacing rows on page 1 and appending them on later pages.
 */
package com.ls.study.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ls.study.adapter.AnswerRecordAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;

import java.util.HashMap;

/**
 * 答题记录
 */
public class AnswerRecord extends AllNav implements AllActivity {
	private ListView listView;

	AnswerRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this); // 加入list集合 关闭所用activity

		setContentView1(R.layout.all_listview_model, "答题记录", this);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new AnswerRecordAdapter(this, list);
		listView.setAdapter(adapter);

		pull.setAutoRefresh(true);
	}

	@Override
	public void getData() {
		// Appends ten fixed rows on each call without clearing, so every refresh or load-more
		// grows the list by ten.
		for (int i = 0; i < 10; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("name", " 小刚");
			map.put("time", "2015-12-23");
			list.add(map);
		}
		adapter.notifyDataSetChanged();
		// Ends the refresh or load-more animation.
		pull.stopAllState();
	}
	
	class AnswerRecordSuccess implements SuceessValue {

		@Override
		public void returnSuceess(String jsonStr) {
			pull.stopAllState();
			if (jsonStr != null) {
				if (page == 1) {
					list.clear();
				}
				list.addAll(JsonUtil.getArrayList(jsonStr));
				adapter.notifyDataSetChanged();
			}
		}

	}
}
