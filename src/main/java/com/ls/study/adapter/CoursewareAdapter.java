/*
 * Binds courseware_item rows, showing the name as title, the learner count as desc, and the cover
 * URL loaded into the image by xUtils.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class CoursewareAdapter extends DataAdapter<HashMap<String, String>> {


    public CoursewareAdapter(Context c, List<HashMap<String, String>> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.image, R.id.desc, R.id.title};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.courseware_item);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {

        HashMap<String, String> map = getItemT(position);
        // For students "12" the label reads 学习人数(12); a missing value is concatenated as "null".
        setTextView(R.id.desc, "学习人数" + "(" + map.get("students") + ")");
        setTextView(R.id.title, map.get("name"));
        ImageView iv = (ImageView) vh.getView(R.id.image);
        x.image().bind(iv, map.get("coverurl"));


    }


}
