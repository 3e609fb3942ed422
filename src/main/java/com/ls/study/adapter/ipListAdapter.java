/*
 * Shows each map's ipName value in the ipName view of the layout given to the constructor.
 */
package com.ls.study.adapter;

import android.content.Context;

import com.hkyh.commonadapter.CommonAdapter;
import com.hkyh.commonadapter.ViewHolder;
import com.ls.study.activity.R;

import java.util.List;
import java.util.Map;

public class ipListAdapter extends CommonAdapter<Map<String, Object>> {
	private Context mContext;
	public ipListAdapter(Context mContext, List<Map<String, Object>> mData, int layoutId) {
		super(mContext, mData, layoutId);
		this.mContext = mContext;

	}

	@Override
	public void convert(ViewHolder holder, Map<String, Object> t) {
		// Each map must hold a non-null ipName, since toString is called on it.
		holder.setTextView(R.id.ipName, t.get("ipName").toString());

	}
}
