/*
 * Tree adapter for the chapter tree. Each row is inflated from chapter_item, shows its Node's name
 * in the title view, is indented by depth and is coloured when checked. A click runs the base tree
 * handling first and then calls ChapterFragment.onTreeItemClick, so setContext must come before
 * the first click.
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
import com.ls.study.fragment.ChapterFragment;

/**
 * 章节树（ChapterFragment）：按层级缩进，选中的节点标色，点击节点交给fragment
 */
public class TreeListAdatper extends AbstractTreeViewAdapter<Node> {

    /**
     * Null until setContext is called, and every item click uses it.
     */
    private ChapterFragment fragment;

    public TreeListAdatper(Activity activity, TreeStateManager<Node> treeStateManager, int numberOfLevels) {
        super(activity, treeStateManager, numberOfLevels);
    }

    public void setContext(ChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getNewChildView(TreeNodeInfo<Node> treeNodeInfo) {
        // Inflated without a parent; updateView sets the text, colour and indent.
        return getActivity().getLayoutInflater().inflate(R.layout.chapter_item, null);
    }

    @Override
    public View updateView(View view, TreeNodeInfo<Node> treeNodeInfo) {
        // The tree keys each row by its Node, so getId returns the node itself.
        Node node = treeNodeInfo.getId();
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(node.getName());
        // The highlight colour marks the checked node and the normal colour is used otherwise.
        title.setTextColor(node.isIscheck() ? Color.parseColor("#fe543b") : Color.parseColor("#333333"));
        // Indents by 30 pixels per level, so level 1 gets 60 and level 3 gets 120; top, right and
        // bottom padding are kept.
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
