/*
 * Shows a searchable list of courseware for the host Knowledge activity's current course and
 * chapter, and opens CoursewareDetail for a tapped row. It uses the inherited pull view, request
 * helper and row list. getData posts a getware request with the host's course and chapter ids and
 * the current keywords, then replaces the rows. A keyboard search stores its text as keywords and
 * refreshes, while moreClick clears the keywords and toggles the search bar.
 */
package com.ls.study.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.CoursewareDetail;
import com.ls.study.activity.Knowledge;
import com.ls.study.activity.R;
import com.ls.study.adapter.CoursewareAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.OtherUtil;
import com.ls.study.util.ToastUtil;

@SuppressLint("ClickableViewAccessibility")
public class CoursewareFragment extends AllNavFragment implements AllActivity,AdapterView.OnItemClickListener{

	private Knowledge know;
	private ListView listView;
	private CoursewareAdapter adapter;
	private View search_k;
	private EditText search;
	private String keywords;
	
	public CoursewareFragment(Knowledge know) {
		this.know = know; 
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public CoursewareFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than Knowledge fails this cast. Registering here lets the host reach the
		// live instance.
		know = (Knowledge) activity;
		know.coursewareFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater,R.layout.courseware,this);
		listView = (ListView)view.findViewById(R.id.listView);
		adapter = new CoursewareAdapter(getActivity(),list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pull.startRefresh();
		// getData sends no page number and replaces every row, so loading further pages is
		// switched off.
		pull.setPullLoadEnable(false);
		
		search_k = view.findViewById(R.id.search_k);
		search = (EditText)view.findViewById(R.id.search);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean handled = false;  
	            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
	            	String str = search.getText().toString();
	            	if (ToastUtil.isDataNull(str, "搜索内容不能为空")) {
	            		OtherUtil.closeInputMethod(getActivity());  
	            		keywords = str;
						pull.startRefresh();
					}
	                // The key counts as handled even when the text is rejected, so the editor
	                // takes no further action on it.
	                handled = true;  
	            }  
	            return handled;
			}
		});
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Each return to view queries again with whatever keywords are currently set.
			pull.startRefresh();
		}
	}
	
	public void getData() {
		String[][] param = {
				{"getware"},
				{"type","1"},
				{"courseid",know.courseid},
				{"chapterid",know.chapterid},
				{"keywords",keywords}
			};
			http.addSend(param, new SuceessValue() {
				public void returnSuceess(String data) {
					pull.stopAllState();
					// A null reply only ends the pull state, and the old rows stay on screen.
					if (data != null) {
						list.clear();
						list.addAll(JsonUtil.getArrayList(data));
						adapter.notifyDataSetChanged();
					}
				}
			});
	}
	
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		Intent intent = new Intent(getActivity(),CoursewareDetail.class);
		intent.putExtra("id", list.get(arg2).get("id"));
		startActivity(intent);
	}

	public void moreClick() {
		// Clearing does not refresh, so the filtered rows stay until the next refresh runs.
		keywords = "";
		search.setText("");
		if (search_k.getVisibility() == View.GONE) {
			search_k.setVisibility(View.VISIBLE);
		}else {
			search_k.setVisibility(View.GONE);
		}
	}
}
