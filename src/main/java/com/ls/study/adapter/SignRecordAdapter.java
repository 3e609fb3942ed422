/*
 * Binds sign-in records into sign_record_item rows: the sign time as received, and a status text
 * colored green when signed and red otherwise.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

/**
 * 签到记录列表数据适配
 */
public class SignRecordAdapter extends DataAdapter<HashMap<String, String>> {
    public SignRecordAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.time, R.id.sign};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.sign_record_item);
    }

    @Override
    public void renderData(int position, DataViewHolder d) {
        HashMap<String, String> map = getItemT(position);
        setTextView(R.id.time, map.get("signtime"));
        TextView sign = (TextView) d.getView(R.id.sign);
        // "1".equals is null-safe, so a missing issigned value, like any value other than "1",
        // renders as 未签到 in red.
        if ("1".equals(map.get("issigned"))){
            sign.setText("已签到");
            sign.setTextColor(Color.parseColor("#00b33b"));
        } else {
            sign.setText("未签到");
            sign.setTextColor(Color.parseColor("#fe543b"));
        }

    }
}
