/*
 * Detail list screen: it shows the resource entries of the news item that NewsDetail holds in its
 * static newsDetailEntity field, so that field must be filled before this screen opens. Tapping a
 * row picks a target screen from the entry's type and passes along the entry's id. The base class
 * calls setContent and then setupView, which binds the views before initContent uses them.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.adapter.XqlbAdapter;
import com.ls.study.entity.NewsDetailresInfo;
import com.ls.study.util.SysApplication;

import java.util.ArrayList;
import java.util.List;

public class XqlbActivity extends BaseNewActivity {
    private ListView listView;
    private XqlbAdapter adapter;
    private ImageView title_fanhui;
    private TextView title_textview;
    List<NewsDetailresInfo> oblist = new ArrayList<>();

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);
        initView();
        initContent();
    }

    private void initView() {
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        listView = (ListView) findViewById(R.id.listview);
    }

    private void initContent() {
        title_textview.setText("详情列表");
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reads shared static state, not intent extras, so the list shows whatever entry
        // NewsDetail last stored.
        oblist = NewsDetail.newsDetailEntity.getResInfo();
        Log.i("后oblist",String.valueOf(oblist));
        // A null result leaves the list without an adapter, so it shows no rows.
        if (oblist != null){
            adapter = new XqlbAdapter(this,oblist);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the tapped entry by position from the same static list the adapter shows.
                String type = NewsDetail.newsDetailEntity.getResInfo().get(position).getType();
                Intent intent = null;
                // "2" opens courseware, "3" and "5" both open WeikeDetailActivity, and "4" opens
                // PictureDetailRiliActivity.
                if (type.equals("2")){
                    intent = new Intent(XqlbActivity.this,CoursewareDetail.class);
                }else if (type.equals("3")){
                    intent = new Intent(XqlbActivity.this,WeikeDetailActivity.class);
                }else if (type.equals("4")){
                    intent = new Intent(XqlbActivity.this,PictureDetailRiliActivity.class);
                }else if (type.equals("5")){
                    intent = new Intent(XqlbActivity.this,WeikeDetailActivity.class);
                }
                // Any other type leaves intent null, so the tap does nothing.
                if (intent != null) {
                    // The target screen receives only the entry's id under "id".
                    intent.putExtra("id",NewsDetail.newsDetailEntity.getResInfo().get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.xqlb_activity);
    }

    @Override
    public void setModel() {

    }
}
