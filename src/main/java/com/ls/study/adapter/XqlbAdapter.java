/*
 * Shows a list of NewsDetailresInfo titles, one TextView per row, through YasiteAdapter's
 * overridable steps: setHolder creates the holder, setupChildViews finds its view,
 * setChildViewData fills it, and setLayoutResource picks the layout. The list is given at
 * construction or swapped with setOblist.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ls.study.activity.R;
import com.ls.study.entity.NewsDetailresInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情信息界面
 */
public class XqlbAdapter extends YasiteAdapter {
    /**
     * Starts empty, so the one-argument constructor yields a count of zero until setOblist is
     * called.
     */
    List<NewsDetailresInfo> oblist = new ArrayList<NewsDetailresInfo>();

    public XqlbAdapter(Context context) {
        super(context);
    }

    public XqlbAdapter(Context context, List<NewsDetailresInfo> oblist) {
        super(context);
        this.oblist = oblist;
    }

    public List<NewsDetailresInfo> getOblist() {
        return oblist;
    }

    public void setOblist(List<NewsDetailresInfo> oblist) {
        this.oblist = oblist;
    }

    @Override
    public int getCount() {
        return oblist.size();
    }

    @Override
    public Object getItem(int position) {
        return oblist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The cast to ViewHolderRili holds only because setHolder returns that type; changing one
     * requires changing the other.
     */
    @Override
    protected void setupChildViews(View convertView,
                                   ViewHolder holder) {
        // 从convertView获取子控件
        ViewHolderRili holderRili = (ViewHolderRili) holder;
        holderRili.xqlbitem = (TextView) convertView.findViewById(R.id.xqlbitem);

    }

    /**
     * Objects of any other type leave the row unchanged, and a null title is shown as an empty
     * string.
     */
    @Override
    protected void setChildViewData(ViewHolder holder, int position, Object obj) {
        // 为子控件填充数据
        if (obj instanceof NewsDetailresInfo) {
            NewsDetailresInfo item = (NewsDetailresInfo) obj;
            ViewHolderRili holderRili = (ViewHolderRili) holder;
            if (item.getTitle() != null) {
                holderRili.xqlbitem.setText(item.getTitle());

            } else {
                holderRili.xqlbitem.setText("");
            }

        }
    }

    @Override
    protected ViewHolder setHolder() {
        return new ViewHolderRili();
    }

    /**
     * Every position uses the same layout.
     */
    @Override
    protected void setLayoutResource(int position) {
        // 设置布局资源
        layoutId = R.layout.xqlb_item;
    }

    class ViewHolderRili extends ViewHolder {
        private TextView xqlbitem;

    }
}
