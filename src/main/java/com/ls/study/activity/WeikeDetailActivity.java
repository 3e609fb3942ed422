/*
 * Video detail page. It plays the "url" extra directly, or, when that is missing or empty, looks
 * up the resource by its "id" extra through the "search" interface and plays the first record's
 * url. play passes the address to the VideoView and starts playback.
 */
package com.ls.study.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.XUtilHttp;

/**
 * 微课、视频详情：播放视频
 */
public class WeikeDetailActivity extends BaseNewActivity {
    private ImageView title_fanhui;
    private TextView title_textview;
    private VideoView videoView1;
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();
    /**
     * Both come from the intent, and url takes priority over id.
     */
    private String id, url;

    @Override
    public boolean getIntentValue() {
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        return true;
    }

    @Override
    public void setContent() {
        setContentView(R.layout.weike_detail);
    }

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        videoView1 = (VideoView) findViewById(R.id.videoView1);
        title_textview.setText("视频详情");
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setModel() {
        // An empty string counts as a missing url; for example, url "" with an id set falls
        // through to the lookup.
        if (url != null && !url.equals("")) {
            play(url);
            // Returns here so the search request is not sent when the address is already known.
            return;
        }
        // 只有资源id时先查出视频地址
        String[][] param = {{"search"}, {"userid", xml.getString("UserId")}, {"resid", id}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                if (s != null) {
                    // Only the first matching record is played.
                    play(JsonUtil.getArrayList(s).get(0).get("url"));
                }
            }
        });
    }

    private void play(String url) {
        // Uri.parse does not validate the address, so a bad url shows up only when playback
        // starts.
        videoView1.setVideoURI(Uri.parse(url));
        videoView1.start();
    }
}
