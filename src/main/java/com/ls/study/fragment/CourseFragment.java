/*
 * Lists courses in two tabs that share the inherited list: tag 1 sends stmylist and shows rows
 * through MycourseAdapter, and tag 2 sends stclist and uses CourseAdapter. Both requests carry the
 * stored UserId, the page and the search keywords, and the base pull view drives paging through
 * getData. The search box sets keywords on both adapters, and tapping a row opens CourseDetail
 * with that row's data.
 */
package com.ls.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.CourseDetail;
import com.ls.study.activity.MainActivity;
import com.ls.study.activity.R;
import com.ls.study.adapter.CourseAdapter;
import com.ls.study.adapter.MycourseAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.OtherUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.ToastUtil;

import java.util.HashMap;

public class CourseFragment extends AllNavFragment implements AllActivity, AdapterView.OnItemClickListener,View.OnClickListener {

	private View search_k;
	private EditText search;
	private ListView listView;
	private CourseAdapter adapter;
	/**
	 * This field hides the inherited xml; both come from SharedPreXML.getInstance().
	 */
	private SharedPreXML xml=SharedPreXML.getInstance();
	private String keywords="";
	private Button nav_more,menu_head_left,menu_head_right;
	
	/**
	 * Chooses the request and adapter: 1 for the left tab, 2 for the right.
	 */
	private int tag=1;
	private MycourseAdapter myadapter;
	
	/**
	 * Only the MainActivity constructor sets this; after a system rebuild it stays null.
	 */
	public MainActivity main;
	public CourseFragment(MainActivity activity) {
		this.main=activity;
	}

	// 系统重建时使用
	public CourseFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View view = onCreateView(arg0, R.layout.course, this);

		Log.i("用户id***", xml.getString("UserId"));
		
		listView=(ListView)view.findViewById(R.id.listView);
		myadapter=new MycourseAdapter(getActivity(),list);
		myadapter.setCourse(this);
		adapter = new CourseAdapter(getActivity(),list);
		// myadapter is shown first because tag starts at 1.
		listView.setAdapter(myadapter);
		listView.setOnItemClickListener(this);
		myadapter.setKey(keywords);
		pull.setAutoRefresh(true);
		
		
		menu_head_left = (Button)view.findViewById(R.id.menu_head_left);
		menu_head_left.setOnClickListener(this);
		menu_head_right = (Button)view.findViewById(R.id.menu_head_right);
		menu_head_right.setOnClickListener(this);
		
		nav_more=(Button)view.findViewById(R.id.nav_more);
		search_k=view.findViewById(R.id.search_k);
		search=(EditText)view.findViewById(R.id.search);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			 // Accepts the keyboard send action or an Enter key; event can be null for editor
			 // actions, hence the check.
			 if (actionId == EditorInfo.IME_ACTION_SEND ||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
		        	String content=search.getText().toString();
		        	if(ToastUtil.isDataNull(content, "搜索内容不能为空")){
		        		OtherUtil.closeInputMethod(getActivity());
		        		// Both adapters get the key, so switching tabs keeps the same search.
		        		keywords=content;
		        		myadapter.setKey(keywords);
		        		adapter.setKey(keywords);
		        		pull.startRefresh();
		        	}
		                // Returning true consumes the action so the default handling does not run.
		                return true;
		            }
		            return false;
			}
		});
		nav_more.setOnClickListener(this);
		menu_head_left.setSelected(true);
		pull.startRefresh();
		return view;
	}
	
	@Override
	public void getData() {
		if(tag==1){
			final String[][] param={{"stmylist"},{"userid",xml.getString("UserId")},{"pageno",""+page},{"keywords",keywords}};
			http.addSend(param, new SuceessValue() {
				@Override
				public void returnSuceess(String data) {
					// Indicators are stopped before the null check, so they end even when no data
					// arrives.
					pull.stopAllState();
					if(data!=null){
						// Page 1 replaces the rows; later pages append to them.
						if(page==1)list.clear();
						list.addAll(JsonUtil.getArrayList(data));
						myadapter.setKey(keywords);
						myadapter.notifyDataSetChanged();
					}
				}
			});
		}else{
			String[][] param={{"stclist"},{"userid",xml.getString("UserId")},{"pageno",""+page},{"keywords",keywords}};
			http.addSend(param, new SuceessValue() {
				@Override
				public void returnSuceess(String data) {
					pull.stopAllState();
					if(data!=null){
						Log.i("学习端全部课程列表***",data);
						if(page==1)list.clear();
						list.addAll(JsonUtil.getArrayList(data));
						adapter.setKey(keywords);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
		
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		HashMap<String, String> hashMap = list.get(arg2);
		Intent intent = new Intent(getActivity(), CourseDetail.class);
		intent.putExtra("courseid",hashMap.get("courseid"));
		
		// HashMap is Serializable, so the whole row travels in the Intent extra.
		intent.putExtra("map", hashMap);
		startActivity(intent);
		
	}
	@Override
	public void onClick(View arg0) {
			if(arg0 == nav_more){
				// Clears the search without reloading; the next getData sends an empty keywords
				// value and then sets it on the adapter.
				keywords="";
				search.setText("");
				if(search_k.getVisibility()==View.GONE)search_k.setVisibility(View.VISIBLE);else search_k.setVisibility(View.GONE);
			}else if(arg0 == menu_head_left){
				menu_head_left.setSelected(true);
				menu_head_right.setSelected(false);
				// Clearing before swapping adapters keeps the other tab's rows from showing; page
				// is reset so the new tab starts at its first page.
				list.clear();
				tag=1;
				page=1;
				listView.setAdapter(myadapter);
				myadapter.setKey(keywords);
				pull.startRefresh();
			}else if(arg0 == menu_head_right){
				menu_head_left.setSelected(false);
				menu_head_right.setSelected(true);
				list.clear();
				tag=2;
				page=1;
				listView.setAdapter(adapter);
				adapter.setKey(keywords);
				pull.startRefresh();

			}
	}

}
