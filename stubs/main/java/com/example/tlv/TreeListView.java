// Stand-in for the tree list view's TreeListView (com.example.tlv): a ListView whose row taps go to its tree adapter.
package com.example.tlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class TreeListView extends ListView {

	public TreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (getAdapter() instanceof AbstractTreeViewAdapter) {
					AbstractTreeViewAdapter<?> adapter = (AbstractTreeViewAdapter<?>) getAdapter();
					adapter.handleItemClick(view, adapter.getTreeId(position));
				}
			}
		});
	}

	/** Nodes with children open and close on a tap; this redraws the rows, e.g. a moved mark. */
	public void setCollapsible() {
		if (getAdapter() instanceof BaseAdapter) ((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}
}
