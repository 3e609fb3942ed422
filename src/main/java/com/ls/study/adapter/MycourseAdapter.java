/*
 * Binds course rows, each a string map, into mycourse_item views and colors each literal
 * occurrence of the search keyword in the course name red. Every row has three tap targets: a
 * message button that calls selectIndexPage with the row's cid on the fragment's main field, a
 * study button that opens Knowledge, and the row itself, which opens CourseDetail. setKey and
 * setCourse supply the keyword and fragment that rendering and taps read.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ls.study.activity.CourseDetail;
import com.ls.study.activity.Knowledge;
import com.ls.study.activity.R;
import com.ls.study.fragment.CourseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.x;

/**
 * 我的课程
 */
public class MycourseAdapter extends DataAdapter<HashMap<String, String>> {
    /**
     * Must be set through setCourse before a message button is tapped, because that listener
     * dereferences it.
     */
    private CourseFragment course;
    public MycourseAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    public void setCourse(CourseFragment course) {
        this.course = course;
    }
    /**
     * Search text to highlight; null is accepted and treated as empty when rendering, and a new
     * value applies to rows rendered afterwards.
     */
    private String keyword = "";

    public void setKey(String key) {

        keyword = key;
    }



    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.classbook_iv, R.id.classbookname, R.id.people_number,R.id.xiaoxi,R.id.xuexi,R.id.mycourseItem};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.mycourse_item);
    }

    @Override
    public void renderData(int position, DataViewHolder d) {
        final HashMap<String, String> map = getItemT(position);
        String name = map.get("cname");

        String s = name == null ? "" : name;
        String key = keyword == null ? "" : keyword;
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);
        // 按字面匹配关键字
        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(s);
        // Each match gets its own span; for the name "Java Basics" and keyword "a" the red ranges
        // are 1–2 and 3–4. An empty keyword yields only zero-length matches, which color nothing.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // 定义变红的文本样式
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5D5E")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextView(R.id.classbookname,spannable);
        setTextView(R.id.people_number, "学习人数" + map.get("studsum"));
        ImageView imgClassIv = (ImageView) d.getView(R.id.classbook_iv);
        // A missing or empty cover URL falls back to the bundled default drawable; otherwise
        // xUtils loads the URL into the view.
        if (map.get("coursecover") == null || map.get("coursecover").equals("")) {
            imgClassIv.setImageResource(R.drawable.shujiyefengmian);
        } else {
            x.image().bind(imgClassIv, map.get("coursecover"));
        }

        ImageButton xiaoxi = (ImageButton) d.getView(R.id.xiaoxi);
        ImageButton xuexi = (ImageButton) d.getView(R.id.xuexi);
        // Listeners are replaced on every render and capture this row's final map, so a reused
        // view acts on the row it currently shows.
        xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             course.main.selectIndexPage(map.get("cid"));
            }
        });
        xuexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Knowledge.class);
                intent.putExtra("courseid", map.get("courseid"));
                intent.putExtra("chapterid", map.get("defchapterid"));
                intent.putExtra("classid", map.get("cid"));
                mContext.startActivity(intent);
            }
        });
        RelativeLayout item = (RelativeLayout) d.getView(R.id.mycourseItem);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row map travels as a Serializable extra next to courseid, since
                // HashMap implements Serializable.
                Intent intent = new Intent(mContext, CourseDetail.class);
                intent.putExtra("courseid", map.get("courseid"));
                intent.putExtra("map", map);
                mContext.startActivity(intent);

            }
        });


    }
}
