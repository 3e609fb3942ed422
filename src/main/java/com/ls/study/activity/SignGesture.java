/*
 * Sign-in confirmation page for one class. signClick posts the stored user id and the "classid"
 * extra to the "sign" interface. On success it shows a toast and finishes, returning to the
 * previous screen.
 */
package com.ls.study.activity;

import android.os.Bundle;
import android.view.View;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

/**
 * 签到：确认后为该班级签到，返回签到记录
 */
public class SignGesture extends AllNavParent {
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();
    private String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView1(R.layout.sign_gesture, "签到");
        classid = getIntent().getStringExtra("classid");
    }

    /**
     * Public with a single View parameter, the form Android requires for a click handler named in
     * a layout's onClick attribute.
     */
    public void signClick(View view) {
        String[][] param = {{"sign"}, {"userid", xml.getString("UserId")}, {"classid", classid}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                // On null, XUtilHttp has already shown the error and the page stays open, so the
                // user can try again.
                if (s != null) {
                    ToastUtil.popupMessage("签到成功");
                    finish();
                }
            }
        });
    }
}
