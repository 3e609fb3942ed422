/*
 * Shows a class's sign-in records in a pull-to-refresh list and opens the gesture sign-in screen
 * for the same class. The class id comes from the intent, each start begins a refresh, and getData
 * asks for one page of records for that class and the stored user. Page one replaces the list and
 * later pages append to it.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ls.study.adapter.SignRecordAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;

//签到记录
public class SignRecord extends AllNav implements AllActivity {

    private ListView listView;
    private SignRecordAdapter adapter;
    private String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView1(R.layout.sign_record,"签到", this);

        // 班级ID
        classid = getIntent().getStringExtra("classid");

        listView = (ListView) findViewById(R.id.listView);
        // The adapter wraps the inherited list object itself, so getData must change that list in
        // place rather than assign a new one, or notifyDataSetChanged would show stale rows.
        adapter = new SignRecordAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from SignGesture reloads the records.
        pull.startRefresh();
    }

    //获取数据
    @Override
    public void getData() {
        String[][] param = {{"signrecords"}, {"classid",classid},{"pageno", "" + page},{"userid",xml.getString("UserId")}};
        http.addSend(param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                // Stopped before the null check, so the refresh indicator ends even when the
                // request returns nothing.
                pull.stopAllState();
                if (s != null) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(JsonUtil.getArrayList(s));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    public void mainClick(View view) {
        // Passes the same class id on, so the sign-in happens for the class whose records are
        // listed.
        Intent intent = new Intent(this, SignGesture.class);
        intent.putExtra("classid",classid);
        startActivity(intent);
    }

}
