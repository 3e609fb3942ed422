/*
 * Shows one text per result entry: its intranet IP, in the recIp view of the layout the caller
 * passes to the constructor.
 */
package com.ls.study.adapter;

import android.content.Context;

import com.hkyh.commonadapter.CommonAdapter;
import com.hkyh.commonadapter.ViewHolder;
import com.ls.study.activity.R;
import com.ls.study.entity.ipListEntity;

import java.util.List;

public class RecAdapter1 extends CommonAdapter<ipListEntity.ResultBean> {
	private Context mContext;
	public RecAdapter1(Context mContext, List<ipListEntity.ResultBean> mData, int layoutId) {
		super(mContext, mData, layoutId);
		this.mContext = mContext;

	}

	@Override
	public void convert(ViewHolder holder, final ipListEntity.ResultBean resultBean) {
		holder.setTextView(R.id.recIp, resultBean.getIntranetIP());
	}
}
