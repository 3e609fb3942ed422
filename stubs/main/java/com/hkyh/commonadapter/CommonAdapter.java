// Stand-in for commonadapter's CommonAdapter (com.hkyh.commonadapter): a list adapter over one row layout, filled by convert.
package com.hkyh.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<T> data;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> data, int layoutId) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = convertView == null
				? new ViewHolder(inflater.inflate(layoutId, parent, false))
				: (ViewHolder) convertView.getTag();
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T t);
}
