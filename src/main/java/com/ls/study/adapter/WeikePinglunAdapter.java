/*
 * A plain BaseAdapter for comment rows: each getView call inflates a fresh weike_pinglun_item and
 * fills name, publish time and content from the CommentsListEntity at that position. The list
 * starts empty and is replaced wholesale through setList.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ls.study.activity.R;
import com.ls.study.entity.CommentsListEntity;

import java.util.ArrayList;
import java.util.List;

public class WeikePinglunAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;

    /**
     * Read directly by getCount and getView, so it must not be null; setList stores the reference
     * it is given.
     */
    List<CommentsListEntity> objList = new ArrayList<CommentsListEntity>();

    public WeikePinglunAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return objList.size();
    }

    public void setList(List<CommentsListEntity> objList) {
        this.objList = objList;
    }

    /**
     * Returns the position itself as an Integer, not the entity, just as getItemId does.
     */
    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 获得ListView中的view
        View view = mInflater.inflate(R.layout.weike_pinglun_item,
                null);
        // 获得评论信息的控件
        TextView pinglun_name = (TextView) view.findViewById(R.id.pinglun_name);
        TextView pinglun_time = (TextView) view.findViewById(R.id.pinglun_time);
        TextView pinglun_content = (TextView) view.findViewById(R.id.pinglun_content);


        pinglun_name.setText(objList.get(position).getUsername());
        pinglun_time.setText(objList.get(position).getPubtime());
        pinglun_content.setText(objList.get(position).getContent());
        return view;
    }
}
