/*
 * Binds chapteritem rows, showing each map's chaptername value in the chapter text view.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.List;

/*
只是负责章节         */
public class ChapterAdatper extends DataAdapter<HashMap<String, String>> {

    public ChapterAdatper(Context c, List<HashMap<String, String>> list) {
        super(c, list);
    }

    @Override
    public int[] getFindViewByIDs() {
        // chaptertreelv is cached alongside chapter so both can be fetched from the holder; only
        // ids listed here work with setTextView.
        return new int[]{R.id.chapter, R.id.chaptertreelv};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.chapteritem);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {

        HashMap<String, String> map = getItemT(position);

        setTextView(R.id.chapter, map.get("chaptername"));


    }

}
