/*
 * Lists resources of request type "2" for the course and chapter held by the host Knowledge
 * activity, with an optional keyword search. onAttach binds the host and registers this fragment
 * in its weikeFragment field. Each response replaces the whole list, and a tap starts
 * WeikeDetailActivity with the row's id and url. moreClick empties the keywords and toggles the
 * search bar. A refresh runs when the view is created and each time the fragment is shown again.
 */
package com.ls.study.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.Knowledge;
import com.ls.study.activity.R;
import com.ls.study.activity.WeikeDetailActivity;
import com.ls.study.adapter.WeikeAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.OtherUtil;
import com.ls.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
public class WeikeFragment extends AllNavFragment implements AllActivity,AdapterView.OnItemClickListener{

	public Knowledge know;
	private WeikeAdapter adapter;
	private ListView listView;
	private View search_k;
	private EditText search;
	/**
	 * Null until the first accepted search; moreClick sets it to empty text.
	 */
	private  String keywords;
	public WeikeFragment(Knowledge know){
		this.know=know;
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public WeikeFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than Knowledge throws ClassCastException here; this also replaces a know
		// set by the constructor.
		know = (Knowledge) activity;
		know.weikeFragment = this;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=onCreateView(inflater,R.layout.weikefragment, this);
		listView=(ListView) view.findViewById(R.id.listView);
		adapter=new WeikeAdapter(getActivity(),list);
		listView.setAdapter(adapter);		
		listView.setOnItemClickListener(this);
		// The first load starts as soon as the view is built.
		pull.startRefresh();
		search_k = view.findViewById(R.id.search_k);
		search = (EditText) view.findViewById(R.id.search);
		search.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // IME actions can come with a null event, so it is checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                	String keywords=search.getText().toString();
                	if (ToastUtil.isDataNull(keywords, "搜索内容不能为空")) {
						OtherUtil.closeInputMethod(getActivity());
						// Updated only after the check passes, so rejected text leaves the current
						// filter in place.
						WeikeFragment.this.keywords=keywords;
						pull.startRefresh();
					}
                    return true;
                }
                return false;
            }
        });
		return view;
	}
	
	@Override
	public void getData() {
		// Only the type value, "2" here, sets this request apart from the other list fragments.
		String[][] param={{"getware"},{"courseid",know.courseid},{"chapterid",know.chapterid},{"type","2"},{"keywords",keywords}};
		http.addSend(param, new SuceessValue() {
			@Override
			public void returnSuceess(String data) {
				// Runs before the null check, so the refresh state ends even when nothing comes
				// back.
				pull.stopAllState();
				
				if(data!=null){
					Log.i("微课data***", data+"");
					ArrayList<HashMap<String, String>> li = JsonUtil.getArrayList(data);
					if (!li.isEmpty()) {
						Log.i("weike解析的数据微课", li.get(0).get("type"));
					}
					// Each response replaces the list, with no paging.
					list.clear();
					list.addAll(JsonUtil.getArrayList(data));
					adapter.notifyDataSetChanged();
				}
				
			}
		});
	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	
		Intent weike=new Intent(getActivity(),WeikeDetailActivity.class);
		// Positions map straight onto list because the adapter displays that same list.
		weike.putExtra("id", list.get(position).get("id"));
		weike.putExtra("url", list.get(position).get("url"));
		startActivity(weike);
	}
	public void moreClick(){
		keywords="";
		search.setText("");
		// GONE turns into VISIBLE; VISIBLE or INVISIBLE turns into GONE.
		if(search_k.getVisibility()==View.GONE){
			search_k.setVisibility(View.VISIBLE);
		}else{
			search_k.setVisibility(View.GONE);			
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			pull.startRefresh();
		}
	}
}
