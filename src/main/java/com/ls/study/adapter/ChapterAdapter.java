/*
 * List adapter that inflates chapter_item for each new row and caches the row's title view for
 * later binding.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

/*
 *    章节试用的Adapter
 * */
public class ChapterAdapter extends DataAdapter<HashMap<String, String>> {


    public ChapterAdapter(Context c, List<HashMap<String, String>> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        // Only the title view is cached, so it is the only view of this layout that setTextView
        // can reach.
        return new int[]{R.id.title};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.chapter_item);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {

        HashMap<String, String> map = getItemT(position);
    }

}
