// Stand-in for commonadapter's ViewHolder (com.hkyh.commonadapter): a row and the views found in it.
package com.hkyh.commonadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	ViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	View getConvertView() {
		return convertView;
	}

	private View getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public ViewHolder setTextView(int id, String text) {
		((TextView) getView(id)).setText(text);
		return this;
	}
}
