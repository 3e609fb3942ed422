/*
 * Binds video entries, each a string map, into vedio_item rows: a cover loaded by xUtils from
 * coverurl, the name as title, and the students value after a study count label.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class VedioAdapter extends DataAdapter<HashMap<String, String>> {
    public VedioAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.image, R.id.desc, R.id.title};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.vedio_item);
    }

    @Override
    public void renderData(int position, DataViewHolder d) {
        HashMap<String, String> map = getItemT(position);
        ImageView img = (ImageView) d.getView(R.id.image);
        x.image().bind(img, map.get("coverurl"));
        // students is concatenated as is, so a missing value shows as the text null.
        setTextView(R.id.desc, "学习人数" + map.get("students"));
        setTextView(R.id.title, map.get("name"));
    }
}
