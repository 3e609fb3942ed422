/*
 * Adapter for the course header carousel. Whenever it has at least one image it reports
 * Integer.MAX_VALUE items, and it maps each position back onto the list with modulo, so scrolling
 * forward never reaches an end. getSize reports the real image count.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.x;

/**
 * 课程详情顶部轮播的图片（url），位置按图片数取模，可一直向后翻
 */
public class HeaderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, String>> list;

    public HeaderAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    // 图片数
    public int getSize() {
        return list.size();
    }

    @Override
    public int getCount() {
        // An empty list reports 0 items, so the modulo below never divides by zero.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With 3 images, position 7 maps to 7 % 3 = 1, which is the second image.
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position, not the image index, so positions 1 and 4 with 3 images get
        // different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        // Recycled views are already set up, so only new ImageViews get the scale type and the
        // fill-parent size.
        if (iv == null) {
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Binds the url on every call, because a recycled view may still show the image of another
        // position.
        x.image().bind(iv, list.get(position % list.size()).get("url"));
        return iv;
    }
}
