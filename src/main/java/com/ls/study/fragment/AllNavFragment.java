/*
 * Base fragment for paged lists that load from the server. Its helper onCreateView inflates a
 * layout and wires the XRefreshView so that pull-to-refresh resets page to 1 and load-more raises
 * it by one, and both then call getData on the AllActivity passed in. Subclasses read page, fill
 * the shared list and stop the pull state in their own callbacks. Destroying the view cancels any
 * request held in req.
 */
package com.ls.study.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.ls.study.activity.R;
import com.ls.study.confign.AllActivity;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.XUtilHttp;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;

public class AllNavFragment extends Fragment {

	
	/**
	 * One-based page number that subclasses send as pageno; a value of 1 tells their callbacks to
	 * clear list before adding rows.
	 */
	public int page=1;
	public XRefreshView pull;
	public XUtilHttp http=XUtilHttp.getInstance();
	public Callback.Cancelable req;
	public SharedPreXML xml=SharedPreXML.getInstance();
	public ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
	
	/**
	 * This overload is not the framework callback: subclasses call it from their own onCreateView
	 * and pass themselves as activity, so refresh and load-more reach their getData.
	 */
	public View onCreateView(LayoutInflater inflater,int layoutResID,final AllActivity activity){
		
		View view = inflater.inflate(layoutResID, null);
		
		pull = (XRefreshView)view.findViewById(R.id.pull);
		pull.setPullLoadEnable(true);
		pull.setAutoLoadMore(false);
		pull.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);
			}

			@Override
			public void onRefresh() {
				if(activity!=null){
					page=1;
					activity.getData();
				}
			}

			@Override
			public void onLoadMore(boolean isSlience) {
				if(activity!=null){
					page++;
					activity.getData();
				}
			}
		});
		return view;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		reqCancel();
	}
	
	public void toNextPage(Class<?> cla){
		Intent it = new Intent(getActivity(),cla);
		startActivity(it);
	}
	
	
	public void reqCancel(){
		// Setting req to null after cancelling makes a second call, such as a later onDestroyView,
		// do nothing.
		if(req!=null) {req.cancel(); req=null;}
	}
	
	
}
