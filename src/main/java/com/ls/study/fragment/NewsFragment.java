/*
 * Shows a paged list of student messages for one class and opens a message's detail screen on tap.
 * getData sends an "stmsglist" request with the saved user id, classid and page number. Its
 * callback replaces the shared list on page 1, appends to it on later pages, and then refreshes
 * the adapter.
 */
package com.ls.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ls.study.activity.NewsDetail;
import com.ls.study.activity.R;
import com.ls.study.adapter.NewsAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SharedPreXML;

public class NewsFragment extends AllNavFragment implements AllActivity {

	//配置文件
		private SharedPreXML xml = SharedPreXML.getInstance();
		private NewsAdapter adapter;
		private  ListView listView;
		/**
		 * Stays "0" until setClassid is called.
		 */
		private String classid="0";
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view=onCreateView(inflater,R.layout.news, this);
			listView=(ListView) view.findViewById(R.id.listView);
			adapter=new NewsAdapter(getActivity(),list);
			listView.setAdapter(adapter);
			
			pull.setAutoRefresh(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				//跳转到详情
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {					
					Intent intent=new Intent(getActivity(),NewsDetail.class);
					// Row positions match list indices, so the tapped row's map supplies msgId.
					intent.putExtra("msgId", list.get(position).get("msgId"));
					getActivity().startActivity(intent);				
				}
			});
			
			return view;
		}
		public void setClassid(String classid){
			this.classid=classid;
			// Without restarting the refresh, the previous class's messages would stay on screen.
			pull.startRefresh();
		}
		@Override
		public void getData() {
			Log.i("stmsglist"+Confign.url,";userid="+xml.getString( "UserId")+";classid="+classid);
			String[][] param={{"stmsglist"},{"userid",xml.getString( "UserId")},{"classid",classid},{"pageno",page+""}};
			http.addSend(param, new SuceessValue() {
				@Override
				public void returnSuceess(String data) {
					// This is called before the null check, so the indicator stops even when no
					// data arrives.
					pull.stopAllState();
					if(data!=null){
						Log.i("********学生消息列表",data+"");
						// Page 1 replaces the list; a later page, say 3, is appended below the
						// rows already shown.
						if(page==1){
							list.clear();
						}
						list.addAll(JsonUtil.getArrayList(data));
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	
	
}
