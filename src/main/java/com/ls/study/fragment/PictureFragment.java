/*
 * Lists picture resources (request type "3") for the course and chapter held by the host Knowledge
 * activity, with an optional keyword search. onAttach binds the host and registers this fragment
 * in its pictureFragment field. Each response replaces the list and also builds a matching list of
 * cover ImageViews and a list of names. onItemClick hands both lists to PictureDetailActivity
 * through static setters before starting it. moreClick clears the keywords and toggles the search
 * bar, and showing the fragment again refreshes it.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.Knowledge;
import com.ls.study.activity.PictureDetailActivity;
import com.ls.study.activity.R;
import com.ls.study.adapter.PictureAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.OtherUtil;
import com.ls.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;

@SuppressLint("ClickableViewAccessibility")
public class PictureFragment extends AllNavFragment implements AllActivity,AdapterView.OnItemClickListener{
	private PictureAdapter adapter;
	private ListView listView;
	public Knowledge know;
	private View search_k;
	private EditText search;
	private List<View> listpic = new ArrayList<View>();
	/**
	 * Static, so every instance shares these names; each response swaps in a new list.
	 */
	private static List<String> listname=new ArrayList<String>();
	/**
	 * Null until a search is made, and sent as-is in the request.
	 */
	private  String keywords;
	public  PictureFragment(Knowledge know){
		this.know=know;
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public PictureFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a Knowledge, and replaces any know passed
		// to the constructor.
		know = (Knowledge) activity;
		know.pictureFragment = this;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=onCreateView(inflater,R.layout.picture_fragment, this);
		listView=(ListView) view.findViewById(R.id.listView);
		adapter=new PictureAdapter(getActivity(),list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pull.startRefresh();
		search_k = view.findViewById(R.id.search_k);
		search = (EditText) view.findViewById(R.id.search);
		search.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // IME actions may arrive with a null event, hence the null check before reading
                // the key code.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                	String keywords=search.getText().toString();
                	if (ToastUtil.isDataNull(keywords, "搜索内容不能为空")) {
						OtherUtil.closeInputMethod(getActivity());
						// The field is set only after the text passes the check, so a rejected
						// entry keeps the previous filter.
						PictureFragment.this.keywords=keywords;
						pull.startRefresh();
					}
                    // The action is consumed even when the text is rejected.
                    return true;
                }
                return false;
            }
        });
		return view;
	}
	
	@Override
	public void getData() {
		String[][] param={{"getware"},{"courseid",know.courseid},{"chapterid",know.chapterid},{"type","3"},{"keywords",keywords}};
		http.addSend(param, new SuceessValue() {
			@Override
			public void returnSuceess(String data) {
				pull.stopAllState();
				
				if (data != null) {
					Log.i("data***", data + "");
					ArrayList<HashMap<String, String>> li = JsonUtil.getArrayList(data);
					if (!li.isEmpty()) {
						Log.i("解析的数据微课************", ""+ li.get(0).get("url"));
					}
					// 解析图片
					listpic = new ArrayList<View>();
					listname = new ArrayList<String>();
					for (int i = 0; i < li.size(); i++) {
						ImageView iv = new ImageView(getActivity());
						// xUtils loads the cover image from its URL into this view.
						x.image().bind(iv, li.get(i).get("coverurl"));
						listpic.add(iv);
						listname.add(li.get(i).get("name"));
					}
					// No paging here: every response replaces the whole list.
					list.clear();
					list.addAll(JsonUtil.getArrayList(data));
					adapter.notifyDataSetChanged();
				}
				
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The detail screen receives the views and names from the latest response.
		PictureDetailActivity.setList(listpic);
		PictureDetailActivity.setListname(listname);
		Intent picture=new Intent(getActivity(),PictureDetailActivity.class);
		picture.putExtra("id", list.get(position).get("id"));
		startActivity(picture);
	}
	/**	
	 * 搜索点击事件
	 */
	public void moreClick(){
		keywords="";
		search.setText("");
		// Only GONE opens the bar; VISIBLE or INVISIBLE closes it.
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
