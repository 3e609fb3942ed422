/*
 * Fills qiandaoliebiao_item rows from string maps with the cover from coursecover, the course
 * name, the teacher and a labeled study count, with no click handling.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

/** 签到日历列表适配器*/


public class QiandaoAdapter extends DataAdapter<HashMap<String, String>> {
    public QiandaoAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.qiandaobook_iv, R.id.qiandaobookname, R.id.teacher, R.id.number};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.qiandaoliebiao_item);
    }

    @Override
    public void renderData(int position, DataViewHolder d) {
        HashMap<String, String> map = getItemT(position);
        setTextView(R.id.number, "学习人数" + map.get("studsum"));
        setTextView(R.id.qiandaobookname, map.get("cname"));
        setTextView(R.id.teacher, map.get("teacher"));
        ImageView img = (ImageView) d.getView(R.id.qiandaobook_iv);
        // coursecover goes to the xUtils loader as is, with no default image for a missing cover
        // as the course list has.
        x.image().bind(img, map.get("coursecover"));
    }
}
