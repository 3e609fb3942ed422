/*
 * Binds answer_record_item rows from string maps, writing each map's name and time values into the
 * matching text views.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

public class AnswerRecordAdapter extends DataAdapter<HashMap<String, String>> {

    public AnswerRecordAdapter(Context c, List<HashMap<String, String>> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        // Each id is looked up once per inflated row and kept in the holder; only ids listed here
        // can be reached through setTextView.
        return new int[]{R.id.name, R.id.da, R.id.time,};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.answer_record_item);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {
        HashMap<String, String> map = getItemT(position);
        setTextView(R.id.time, map.get("time"));
        setTextView(R.id.name, map.get("name"));
    }
}
