/*
 * Lists exercises as numbered titles in exercises_item rows, caching only the name text view.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

public class ExercisesAdapter extends DataAdapter<HashMap<String, String>> {


    public ExercisesAdapter(Context c, List<HashMap<String, String>> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.tv_exercisesName};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.exercises_item);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {

        HashMap<String, String> map = getItemT(position);
        // Numbering is 1-based: position 0 with title "Loops" shows "1. Loops".
        setTextView(R.id.tv_exercisesName, (position + 1) + ". " + map.get("title"));
    }
}
