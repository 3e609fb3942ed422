// Stand-in for the tree list view's AbstractTreeViewAdapter (com.example.tlv): the rows of a TreeListView, one per shown node.
package com.example.tlv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {
	private final Activity activity;
	private final TreeStateManager<T> treeStateManager;
	/** The deepest level the tree is meant to have. */
	protected final int numberOfLevels;

	public AbstractTreeViewAdapter(Activity activity, TreeStateManager<T> treeStateManager, int numberOfLevels) {
		this.activity = activity;
		this.treeStateManager = treeStateManager;
		this.numberOfLevels = numberOfLevels;
	}

	public Activity getActivity() {
		return activity;
	}

	protected TreeStateManager<T> getManager() {
		return treeStateManager;
	}

	@Override
	public int getCount() {
		return treeStateManager.getVisibleList().size();
	}

	public T getTreeId(int position) {
		return treeStateManager.getVisibleList().get(position);
	}

	@Override
	public Object getItem(int position) {
		return getTreeId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A new row is made by getNewChildView, then every row is filled by updateView. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo<T> info = treeStateManager.getNodeInfo(getTreeId(position));
		View view = convertView != null ? convertView : getNewChildView(info);
		return updateView(view, info);
	}

	/** Makes a new row for the node. */
	public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

	/** Shows the node in the row and returns it. */
	public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

	/** A tap on a row: a node with children opens or closes. */
	@SuppressWarnings("unchecked")
	public void handleItemClick(View view, Object id) {
		T node = (T) id;
		TreeNodeInfo<T> info = treeStateManager.getNodeInfo(node);
		if (info.isWithChildren()) {
			treeStateManager.setExpanded(node, !info.isExpanded());
			notifyDataSetChanged();
		}
	}
}
