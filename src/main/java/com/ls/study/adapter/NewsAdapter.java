/*
 * Binds message rows into news_item views: a publish time, a content preview, a type label and
 * icon, and a title. Today's messages show only the clock part of the time on a "today"
 * background, older ones show the date on a date background. The today check compares the first
 * ten characters of pubtime with getCurrentTime, which formats the current date as yyyy-MM-dd.
 * Tapping open_desc starts NewsDetail with the row's msgId.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.study.activity.NewsDetail;
import com.ls.study.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的消息
 */
public class NewsAdapter extends DataAdapter<HashMap<String, String>> {
    public NewsAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.biao, R.id.time, R.id.desc, R.id.title, R.id.open_desc, R.id.news, R.id.time_bg};
    }

    @Override
    public View getLayout(final int position, DataViewHolder d) {
        return getResourceView(R.layout.news_item);
    }

    @Override
    public void renderData(final int position, DataViewHolder d) {
        final HashMap<String, String> map = getItemT(position);
        final ImageView time_bg = (ImageView) d.getView(R.id.time_bg);
        Log.i("*****时间", "" + map.get("pubtime"));
        // Time and background are set only when pubtime has at least the ten characters of a
        // yyyy-MM-dd date; otherwise this render leaves both views as they are.
        if (map.get("pubtime") != null && !map.get("pubtime").equals("") && map.get("pubtime").length() >= 10) {
            String pubtime = map.get("pubtime");
            // daynumber is the date part, compared as text with getCurrentTime(); on any other day
            // it is shown in full.
            String daynumber = map.get("pubtime").substring(0, 10);
            if (daynumber.equals(getCurrentTime())) {
                // For today's messages only the part after the separator at index 10 is shown
                // (nothing for a date alone), with the "today" background.
                setTextView(R.id.time, pubtime.substring(Math.min(11, pubtime.length())));
                time_bg.setImageResource(R.drawable.jintian);
            } else {
                setTextView(R.id.time, daynumber);
                time_bg.setImageResource(R.drawable.nianyueri);
            }
        }
        TextView desc = (TextView) d.getView(R.id.desc);
        String content = map.get("content") == null ? "" : map.get("content");
        // Content beginning with "<" is treated as markup and previewed as the fixed label 图片;
        // otherwise every "</br>" tag is stripped from the text.
        if (content.startsWith("<")) {
            desc.setText("图片");
        } else if (content.indexOf("</br>") != -1) {
            desc.setText(content.replace("</br>", ""));
        } else {
            desc.setText(content);
        }


        TextView news = (TextView) d.getView(R.id.news);
        ImageView biao = (ImageView) d.getView(R.id.biao);
        // A null type throws here, so each row must carry type; values other than 1, 2 or 3 leave
        // label and icon untouched, and type 3 sets no text color.
        if (map.get("type").equals("1")) {
            news.setText("通知");
            news.setTextColor(0xFFFFCAAA);
            biao.setImageResource(R.drawable.tongzhitu);
        } else if (map.get("type").equals("2")) {
            news.setText("任务");
            news.setTextColor(0xFFFA5539);
            biao.setImageResource(R.drawable.renwutu);
        } else if (map.get("type").equals("3")) {
            news.setText("答疑");
            biao.setImageResource(R.drawable.renwutu);
        }
        if (map.get("title") != null)
            setTextView(R.id.title, map.get("title"));
        else {
            setTextView(R.id.title, "");
        }
        View v = d.getView(R.id.open_desc);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, NewsDetail.class);
                // An absent msgId is sent as an empty string, so NewsDetail receives the extra in
                // both cases.
                if (map.get("msgId") != null) {
                    intent.putExtra("msgId", map.get("msgId"));
                } else {
                    intent.putExtra("msgId", "");
                }
                mContext.startActivity(intent);
            }
        });
    }

    public String getCurrentTime() {
        // Uses the device's default time zone and locale, and builds a new formatter on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
