/*
 * Shows the paged comments of the chapter currently chosen in the parent KnowLedgeFragment. It
 * passes itself as the AllActivity to the base pull view, so refresh and load-more call its
 * getData, which reads the chapter id from the parent. Each reply is an object with status, total
 * and a result array of rows. The write button opens WritePinglunActivity for the same chapter.
 */
package com.ls.study.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.R;
import com.ls.study.activity.WritePinglunActivity;
import com.ls.study.adapter.NewsDetailAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends AllNavFragment implements AllActivity, AdapterView.OnItemClickListener,View.OnClickListener {
	private  NewsDetailAdapter adapter;
	private TextView comment_title;
	private ListView listView;
	private int type;
	private KnowLedgeFragment know;
	public CommentFragment(int type, KnowLedgeFragment know) {
		this.type=type;
		this.know=know;
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public CommentFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		know = (KnowLedgeFragment) getParentFragment();
		// Registering here keeps the parent's commentFragment pointing at this instance after the
		// system recreates it.
		know.commentFragment = this;
	}
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		
		// Passing this makes the base pull listener call this class's getData.
		View view = onCreateView(arg0, R.layout.comment_fragment, this);
		view.findViewById(R.id.write).setOnClickListener(this);
		comment_title=(TextView)view.findViewById(R.id.comment_title);
		listView=(ListView)view.findViewById(R.id.listView);
		// The adapter is given the inherited list, so in-place changes show after
		// notifyDataSetChanged.
		adapter=new NewsDetailAdapter(getActivity(),list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Every return to the screen starts a refresh, whose listener resets page to 1 and calls
		// getData.
		refresh();
	}
	
	public void refresh(){
		pull.startRefresh();
	}
	@Override
	public void getData() {
		String[][] param={{"chlist"},{"chapterid",know.know.chapterid},{"pageno",""+page}};
		http.addAllSend(param, new SuceessValue() {
			@Override
			public void returnSuceess(String data) {
				// Indicators are stopped before the null check, so they end even when no data
				// arrives.
				pull.stopAllState();
				if(data!=null){
					// Page 1 replaces the rows and later pages append; if status is false on page
					// 1, the list is left empty.
					if(page==1)list.clear();
					try {
						JSONObject object=new JSONObject(data);
						if(object.getBoolean("status")){
							comment_title.setText("共有"+object.getString("total")+"条评论");
							list.addAll(JsonUtil.getArrayList(object.getString("result")));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}
	@Override
	public void onClick(View arg0) {
		Intent intent=new Intent(getActivity(),WritePinglunActivity.class);
		// The type "3" and the chapter id as comid tell the next screen what the comment belongs
		// to.
		intent.putExtra("type","3");
		intent.putExtra("comid", know.know.chapterid);
		startActivity(intent);
	}

	
	
}
