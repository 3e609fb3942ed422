/*
 * Tree adapter for the subsection tree. Each row is inflated from chapter_item1, shows its Node's
 * name, is indented by depth and is coloured when the node is checked. A click runs the base tree
 * handling and then calls ChapterFragment1.onTreeItemClick, so setContext must be called before
 * any row is clicked.
 */
package com.ls.study.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.tlv.AbstractTreeViewAdapter;
import com.example.tlv.TreeNodeInfo;
import com.example.tlv.TreeStateManager;
import com.ls.study.activity.R;
import com.ls.study.entity.Node;
import com.ls.study.fragment.ChapterFragment1;

/**
 * 章节下的小节树（ChapterFragment1）：按层级缩进，选中的节点标色，点击节点交给fragment
 */
public class ChapterTreeListAdatper extends AbstractTreeViewAdapter<Node> {

    /**
     * Null until setContext is called, and handleItemClick uses it.
     */
    private ChapterFragment1 fragment;

    public ChapterTreeListAdatper(Activity activity, TreeStateManager<Node> treeStateManager, int numberOfLevels) {
        super(activity, treeStateManager, numberOfLevels);
    }

    public void setContext(ChapterFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getNewChildView(TreeNodeInfo<Node> treeNodeInfo) {
        // Inflated without a parent; updateView fills in the row afterwards.
        return getActivity().getLayoutInflater().inflate(R.layout.chapter_item1, null);
    }

    @Override
    public View updateView(View view, TreeNodeInfo<Node> treeNodeInfo) {
        // Rows are keyed by their Node, so getId returns the node itself.
        Node node = treeNodeInfo.getId();
        TextView title = (TextView) view.findViewById(R.id.tv_1);
        title.setText(node.getName());
        // Checked nodes get the highlight colour and all others the normal text colour.
        title.setTextColor(node.isIscheck() ? Color.parseColor("#fe543b") : Color.parseColor("#333333"));
        // Left padding grows by 30 pixels per level: level 0 gives 30 and level 2 gives 90. The
        // other three sides keep their values.
        view.setPadding(30 * (treeNodeInfo.getLevel() + 1), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    @Override
    public void handleItemClick(View view, Object id) {
        super.handleItemClick(view, id);
        fragment.onTreeItemClick((Node) id);
    }
}
