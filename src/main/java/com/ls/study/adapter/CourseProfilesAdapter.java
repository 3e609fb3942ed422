/*
 * Shows course details: each row's introduce HTML goes into desc. Fields t1 to t8 are filled from
 * a separate map passed through setData, so every row shows the same eight values.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

public class CourseProfilesAdapter extends DataAdapter<HashMap<String, String>> {
    private HashMap<String, String> map1;

    public CourseProfilesAdapter(Context c, List<HashMap<String, String>> list) {

        super(c, list);

    }

    /**
     * Must be called before the list is drawn, since renderData reads map1 without a null check.
     */
    public void setData(HashMap<String, String> map) {
        this.map1 = map;

    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8, R.id.desc,};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.course_detail_profiles);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {

        HashMap<String, String> map = getItemT(position);


        TextView de = (TextView) vh.getView(R.id.desc);

        // Html.fromHtml turns the HTML markup in introduce into styled text for the view.
        de.setText(Html.fromHtml(map.get("introduce")));
        setTextView(R.id.t1, map1.get("grade"));
        setTextView(R.id.t2, map1.get("cname"));
        setTextView(R.id.t3, map1.get("coursename"));
        setTextView(R.id.t4, map1.get("department"));
        setTextView(R.id.t5, map1.get("subject"));
        setTextView(R.id.t6, map1.get("prop"));
        setTextView(R.id.t7, map1.get("address"));
        setTextView(R.id.t8, map1.get("time"));
    }


}
