/*
 * Sign-in entry screen that lists the user's classes page by page. The list, page, pull, http and
 * xml fields it uses are inherited from AllNav, and this activity passes itself to setContentView1
 * as the AllActivity whose getData loads a page. Tapping a row opens SignRecord with that row's
 * "cid".
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ls.study.adapter.QiandaoAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;

/**
 * 签到：我的班级列表，点击进入该班的签到记录
 */
public class QiandaoActivity extends AllNav implements AllActivity {

    private QiandaoAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that SysApplication.exit can finish it.
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView1(R.layout.qiandaoliebiao, "签到", this);

        listView = (ListView) findViewById(R.id.qiandaoliebiao_listView);
        // The adapter holds the same list object that getData fills, so notifyDataSetChanged is
        // enough to show new rows.
        adapter = new QiandaoAdapter(this, list);
        listView.setAdapter(adapter);
        pull.setAutoRefresh(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QiandaoActivity.this, SignRecord.class);
                // "cid" is the key of the class id in each row map returned by stmylist.
                intent.putExtra("classid", list.get(position).get("cid"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData() {
        // The page number is sent as text; for example, page 2 becomes "2".
        String[][] param = {{"stmylist"}, {"userid", xml.getString("UserId")}, {"pageno", page + ""}};
        http.addSend(param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                // Runs before the null check, so the pull state is reset on failure as well.
                pull.stopAllState();
                if (s != null) {
                    // Page 1 replaces the rows and later pages append to them, so a refresh never
                    // shows stale rows above new ones.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(JsonUtil.getArrayList(s));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
