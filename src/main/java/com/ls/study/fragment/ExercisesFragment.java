/*
 * Lists exercises for the host Knowledge activity's course and chapter, filtered by the stored
 * user id, the keywords and an exercise type set through popClick. getData posts a stgetexam
 * request with the inherited page number. It replaces the rows on page 1 and appends them on later
 * pages, then rebuilds list_hwid from all rows. Tapping a row stores that row's answer-situation
 * id in Mark and hands the position and list_hwid to ExercisesDetail. A keyboard search sets
 * keywords and refreshes, while moreClick clears the keywords and toggles the search bar.
 */
package com.ls.study.fragment;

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

import com.ls.study.Mark.Mark;
import com.ls.study.activity.ExercisesDetail;
import com.ls.study.activity.Knowledge;
import com.ls.study.activity.R;
import com.ls.study.adapter.ExercisesAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.OtherUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExercisesFragment extends AllNavFragment implements AllActivity,AdapterView.OnItemClickListener {

	private Knowledge know;
	private ListView listView;
	private ExercisesAdapter adapter;
	/**
	 * Static, so every instance and its adapter share one row list that outlives any single
	 * fragment.
	 */
	public static ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
	private View search_k;
	private EditText search;
	private String keywords;
	/**
	 * Sent as Type. It starts at "0" until popClick replaces it.
	 */
	private String exercisesType = "0";
	private String exercisesId="";
	private List<String> list_hwid=new ArrayList<String>();
	private SharedPreXML xml= SharedPreXML.getInstance();
	
	public ExercisesFragment(Knowledge know) {
		this.know = know;
		
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public ExercisesFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than Knowledge fails this cast.
		know = (Knowledge) activity;
		know.exercisesFragment = this;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Reuses the courseware layout, so the listView, search_k and search ids are the same ones
		// the courseware list uses.
		View view = super.onCreateView(inflater, R.layout.courseware, this);
		listView = (ListView)view.findViewById(R.id.listView);
		adapter = new ExercisesAdapter(getActivity(),list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pull.startRefresh();
		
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
	                handled = true;  
	            }  
	            return handled;
			}
		});
		return view;
	}
	
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			pull.startRefresh();
		}
	}

	public void getData() {
		String[][] param = {
				{"stgetexam"},
				{"userid",xml.getString("UserId")},
				{"courseid",know.courseid},
				{"chapterid",know.chapterid},
				{"pageno",page+""},
				{"keywords",keywords},
				{"Type",exercisesType},
				{"TexamType","0"}
			};
			http.addSend(param, new SuceessValue() {
				public void returnSuceess(String data) {
					pull.stopAllState();
					if (data != null) {
						// Page 1 replaces the rows and later pages add to them. For example, with
						// 10 rows loaded, page 2's rows follow them and list_hwid ends up covering
						// all of them.
						if (page==1) {
							list.clear();
						}
						list.addAll(JsonUtil.getArrayList(data));
						// hwid list mirrors the whole list, index for index
						list_hwid.clear();
						for (int i = 0; i < list.size(); i++) {
							list_hwid.add(list.get(i).get("hwid"));
						}
						adapter.notifyDataSetChanged();
					}
				}
			});
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
		Intent intent = new Intent(getActivity(),ExercisesDetail.class);
		// The detail screen gets the row position rather than an id. Position 2 corresponds to
		// list_hwid.get(2).
		intent.putExtra("arg2", arg2);
		intent.putExtra("fromw", 0);
		Mark.TestQuestionsAnswerSituationID="";
		Mark.TestQuestionsAnswerSituationID=list.get(arg2).get("TestQuestionsAnswerSituationID");
		intent.putExtra("answerType", "2");
		startActivity(intent);
		// setList runs after startActivity returns, but the new activity is only created later on
		// the main thread, so the list is already in place.
		ExercisesDetail.setList(list_hwid);
	}
	
	public void moreClick() {
		keywords = "";
		search.setText("");
		if (search_k.getVisibility() == View.GONE) {
			search_k.setVisibility(View.VISIBLE);
		}else {
			search_k.setVisibility(View.GONE);
		}
	}
	
	public void popClick(String tag) {
		// A new type refreshes at once and keeps the current keywords.
		exercisesType = tag;
		pull.startRefresh();
	}
}
