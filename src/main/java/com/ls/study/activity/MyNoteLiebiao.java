/*
 * Shows the signed-in user's notes as a paged list that fills itself when the screen opens and
 * reloads on pull. getData posts a "stmylist" request with the user id and the current page. The
 * reply's rows go into the inherited list that the adapter renders: they replace the old rows on
 * page 1 and are appended on later pages. Tapping any row opens NoteActivity.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ls.study.R;
import com.ls.study.adapter.MynoteliebiaoAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;

/**
 * 我的笔记列表界面
 */
public class MyNoteLiebiao extends AllNav implements AllActivity {

    private MynoteliebiaoAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this); // 需要加入
        super.onCreate(savedInstanceState);
        super.setContentView1(R.layout.mynoteliebiao, "我的笔记", this);// 导航栏

        Log.i("用户id***", xml.getString("UserId"));
        listView = (ListView) findViewById(R.id.mynoteliebiao_listView);
        // The adapter is built on the inherited list itself, so getData only has to change that
        // list and call notifyDataSetChanged.
        adapter = new MynoteliebiaoAdapter(this, list);
        listView.setAdapter(adapter);

        pull.setAutoRefresh(true);// 自动刷新，true

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No extras are passed, so the tapped row's position does not change what
                // NoteActivity shows.
                Intent intent = new Intent(MyNoteLiebiao.this, NoteActivity.class);
                MyNoteLiebiao.this.startActivity(intent);
            }
        });


    }


    // 实现接口的方法
    @Override
    public void getData() { // 获取数据执行的方法，在刷新时回调
        String data[][] = {
                {"stmylist"}, {"userid", xml.getString("UserId")}, {"pageno", page + ""}
        };
        http.addDialogSend(this, data, new SuceessValue() {
            @Override
            public void returnSuceess(String rstring) {
                pull.stopAllState(); // 停止刷新
                // A null reply only ends the refresh and leaves the rows as they were.
                if (rstring != null) {
                    Log.i("我的课程列表***", rstring);
                    // Page 1 means a fresh refresh, so old rows are dropped; on page 3, say, the
                    // new rows are appended after those of pages 1 and 2.
                    if (page == 1)
                        list.clear();
                    list.addAll(JsonUtil.getArrayList(rstring));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
