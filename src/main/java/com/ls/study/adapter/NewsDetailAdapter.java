/*
 * Binds the comment rows of a message detail into news_detail_comment_item views: publish time,
 * content and user name as text, plus the commenter's avatar.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ls.study.activity.R;
import com.ls.study.util.IOptions;

import java.util.HashMap;
import java.util.List;

import org.xutils.x;

public class NewsDetailAdapter extends DataAdapter<HashMap<String, String>> {

    public NewsDetailAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        // people is the avatar image view; the other three ids receive text.
        return new int[]{R.id.people, R.id.time, R.id.desc, R.id.name};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.news_detail_comment_item);
    }

    /**
     * One comment row; the avatar is loaded with the image options from
     * IOptions.getInstance().getPeople().
     */
    @Override
    public void renderData(int position, DataViewHolder d) {
        HashMap<String, String> map = getItemT(position);
        // pubtime is shown as received, without the today or date formatting that the message list
        // applies.
        setTextView(R.id.time, map.get("pubtime"));
        setTextView(R.id.desc, map.get("content"));
        setTextView(R.id.name, map.get("username"));
        x.image().bind((ImageView) d.getView(R.id.people), map.get("userimg"),IOptions.getInstance().getPeople());
    }
}
