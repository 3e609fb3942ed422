/*
 * Fills note list rows from string maps with the course cover, course name, teacher and a labeled
 * study count, with no click handling.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

/** 我的笔记列表适配器*/


public class MynoteliebiaoAdapter extends DataAdapter<HashMap<String, String>> {
    public MynoteliebiaoAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.notebook_iv, R.id.bookname, R.id.teacher, R.id.number};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.mynoteliebiao_item);
    }

    @Override
    public void renderData(int position, DataViewHolder d) {
        HashMap<String, String> map = getItemT(position);
        // The count is concatenated as is, so an absent studsum appears as the text null.
        setTextView(R.id.number, "学习人数：" + map.get("studsum"));
        setTextView(R.id.bookname, map.get("cname"));
        setTextView(R.id.teacher, map.get("teacher"));
        ImageView img = (ImageView) d.getView(R.id.notebook_iv);
        // The cover URL goes to the xUtils image loader with no fallback drawable for a missing
        // cover.
        x.image().bind(img, map.get("coursecover"));
    }
}
