/*
 * Adds pull-to-refresh paging and request cancellation on top of the title-bar base activity.
 * Subclasses call a setContentView overload, which builds the layout and then wires the pull view
 * to call back the given AllActivity's getData. A refresh sets page to 1 and a load-more
 * increments it, so getData reads page to choose what to fetch, and list keeps rows across pages.
 */
package com.ls.study.activity;

import com.andview.refreshview.XRefreshView;
import com.ls.study.confign.AllActivity;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.XUtilHttp;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;

public class AllNav extends AllNavParent {
	public XRefreshView pull;
	public int page = 0;
	public XUtilHttp http = XUtilHttp.getInstance();
	public SharedPreXML xml = SharedPreXML.getInstance();
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	public void setContentView(int layoutResID, String title,
			final AllActivity activity) {
		super.setContentView(layoutResID, title);
		init(activity);
	}

	public void setContentView1(int layoutResID, String title,
			final AllActivity activity) {
		super.setContentView1(layoutResID, title);
		init(activity);
	}

	/**
	 * Must run after the layout is set, since it looks up the pull view in it; with a null
	 * activity, pulls change nothing and fetch nothing.
	 */
	private void init(final AllActivity activity) {
		pull = (XRefreshView) findViewById(R.id.pull);
		pull.setPullLoadEnable(true);
		pull.setAutoLoadMore(false);
		pull.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				if (activity != null) {
					page = 1;
					activity.getData();
				}
			}

			@Override
			public void onLoadMore(boolean isSlience) {
				if (activity != null) {
					page++;
					activity.getData();
				}
			}

			@Override
			public void onRelease(float direction) {
				super.onRelease(direction);
			}
		});
	}

	public Callback.Cancelable req;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reqCancel();
	}

	/**
	 * Nulling req after cancelling turns a second call into a no-op.
	 */
	public void reqCancel() {
		if (req != null) {
			req.cancel();
			req = null;
		}
	}
}
