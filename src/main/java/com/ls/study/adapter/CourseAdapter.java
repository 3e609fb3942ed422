/*
 * Renders course rows with the search keyword highlighted in the course name. Each row also shows
 * a learner count, a cover image, and either a sign-up button or an applied label, chosen by the
 * row's type. The sign-up button sends a signup request through XUtilHttp. On a non-null reply it
 * marks the row as type 1, redraws the list and opens PayActivity for that class. setKey changes
 * the keyword highlighted on rows drawn after it.
 */
package com.ls.study.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.study.activity.PayActivity;
import com.ls.study.activity.R;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.XUtilHttp;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.x;

public class CourseAdapter extends DataAdapter<HashMap<String, String>> {
    private XUtilHttp http;
    private SharedPreXML xml;

    public CourseAdapter(Context c, List<HashMap<String, String>> list) {

        super(c, list);
        http = XUtilHttp.getInstance();
        xml = SharedPreXML.getInstance();
    }

    /**
     * Starts empty and is changed only by setKey; a new value shows only on rows rendered
     * afterwards, so the list must be redrawn to apply it.
     */
    private String keyword = "";

    public void setKey(String string) {

        keyword = string;

    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.image, R.id.desc, R.id.title, R.id.introduce, R.id.tv_apply};
    }

    @Override
    public View getLayout(int position, DataViewHolder vh) {
        return getResourceView(R.layout.course_all_item);
    }

    @Override
    public void renderData(int position, DataViewHolder vh) {
        HashMap<String, String> map = getItemT(position);

        String name = map.get("cname");
        String showData = keyword;

        // A null name or keyword becomes empty, so the builder and matcher always receive a
        // string.
        if (name == null) {

            name = "";
        }
        if (showData == null) {

            showData = "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(name);

        int start = 0;
        int end = 0;
        // 循环查找替换文本，为了能够实现这个功能，我们用到了Pattern和Matcher类。
        Pattern p = Pattern.compile(Pattern.quote(showData));
        Matcher m = p.matcher(name);
        // Every occurrence gets its own span: name "Java Basics" with keyword "a" colours ranges
        // [1,2), [3,4) and [6,7).
        while (m.find()) {
            start = m.start();
            end = m.end();
            // 定义前景色
            sb.setSpan(new ForegroundColorSpan(0xFFFF5D5E), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextView(R.id.title, sb);
        setTextView(R.id.desc, "学习人数" + "(" + map.get("studentsum") + ")");

        Button introduce = (Button) vh.getView(R.id.introduce);
        TextView tv_apply = (TextView) vh.getView(R.id.tv_apply);
        ImageView courseImg = (ImageView) vh.getView(R.id.image);
        // Rows with a null or empty cover URL show the bundled placeholder; otherwise xUtils loads
        // the image into the view.
        if (map.get("coursecover") == null || map.get("coursecover").equals("")) {
            courseImg.setImageResource(R.drawable.shujiyefengmian);
        } else {
            x.image().bind(courseImg, map.get("coursecover"));
        }
        // Type "1" shows the apply label in place of the sign-up button; any other value,
        // including null, shows the button.
        if ("1".equals(map.get("type"))) {
            introduce.setVisibility(View.GONE);
            tv_apply.setVisibility(View.VISIBLE);
        } else {

            tv_apply.setVisibility(View.GONE);
            introduce.setVisibility(View.VISIBLE);

        }
        // The listener is set on every render because a recycled view would otherwise keep the
        // listener, and map, of the row it last showed.
        introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first entry names the request and the rest are key-value pairs; memo joins a
                // fixed prefix with the stored user name.
                String[][] param = {
                        {"signup"},

                        {"userid", xml.getString("UserId")},

                        {"stat", "1"},

                        {"classid", map.get("cid")},

                        {"memo", "我是" + xml.getString("UserName")},

                };

                // mContext is cast to Activity, so this adapter must be constructed with an
                // Activity context.
                http.addDialogSend((Activity) mContext, param, new SuceessValue() {
                    @Override
                    public void returnSuceess(String isSuceess) {

                        if (isSuceess != null) {
                            // Changing the row map and notifying lets renderData switch this row
                            // to the applied label.
                            map.put("type", "1");
                            notifyDataSetChanged();
                            Intent intent = new Intent(mContext, PayActivity.class);
                            intent.putExtra("classid", map.get("cid"));
                            mContext.startActivity(intent);
                        }

                    }
                });
            }
        });


    }
}
