/*
 * Personal settings page. setModel fetches the user's settings from the "getsetting" interface and
 * fills in the nickname, email and avatar from the first returned record. The exit button clears
 * the stored login flag, finishes every activity registered in SysApplication and then opens the
 * login screen.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.XUtilHttp;

import java.util.HashMap;

import org.xutils.x;

/**
 * 个人设置：个人信息和退出登录
 */
public class SettingActivity extends BaseNewActivity {
    private ImageView title_fanhui, touxiang;
    private TextView title_textview, nickname, email;
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();

    @Override
    public boolean getIntentValue() {
        // Needs no extras, so setup always proceeds.
        return true;
    }

    @Override
    public void setContent() {
        setContentView(R.layout.setting);
    }

    @Override
    public void setupView() {
        // Registers this page so that its own exit button also finishes it through
        // SysApplication.exit.
        SysApplication.getInstance().addActivity(this);
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        touxiang = getImageView(R.id.touxiang);
        nickname = getTextView(R.id.nickname);
        email = getTextView(R.id.email);
        title_textview.setText("个人设置");
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 退出登录，关闭所有页面回到登录页
                xml.setBoolean("isLogin", false);
                // The login flag is already false before the screens close, so anything that reads
                // isLogin afterwards sees the user as logged out.
                SysApplication.getInstance().exit();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    @Override
    public void setModel() {
        // The user id comes from SharedPreXML and is posted with the request.
        String[][] param = {{"getsetting"}, {"userid", xml.getString("UserId")}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                if (s != null) {
                    // Only the first record is used, and each value is the text form produced by
                    // JsonUtil.
                    HashMap<String, String> map = JsonUtil.getArrayList(s).get(0);
                    nickname.setText(map.get("nickname"));
                    email.setText(map.get("email"));
                    // The headicon value is loaded into the avatar view as an image address.
                    x.image().bind(touxiang, map.get("headicon"));
                }
            }
        });
    }
}
