/*
 * Template list adapter. getView inflates a row only when it gets no recycled view: it asks the
 * subclass for a layout id, a holder and the child lookups, then stores the holder as the view's
 * tag. Every call, for a new or a recycled row, then passes the holder, the position and getItem's
 * result to setChildViewData.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 列表适配器模板：子类给出布局、ViewHolder、控件和数据
 */
public abstract class YasiteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Set by setLayoutResource just before each inflate, and read right after.
     */
    protected int layoutId;

    public YasiteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Called only for new rows, so a recycled row keeps the layout it was first inflated
            // with.
            setLayoutResource(position);
            convertView = inflater.inflate(layoutId, null);
            holder = setHolder();
            setupChildViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was attached on its first inflate.
            holder = (ViewHolder) convertView.getTag();
        }
        setChildViewData(holder, position, getItem(position));
        return convertView;
    }

    // 设置布局资源 layoutId
    protected abstract void setLayoutResource(int position);

    protected abstract ViewHolder setHolder();

    // 从convertView获取子控件
    protected abstract void setupChildViews(View convertView, ViewHolder holder);

    // 为子控件填充数据
    protected abstract void setChildViewData(ViewHolder holder, int position, Object obj);

    /**
     * Holds nothing itself; the subclass holder returned from setHolder carries the view fields.
     */
    public static class ViewHolder {
    }
}
