/*
 * Registration screen: checks the name and the two password fields, sends a register request, and
 * on a reply saves the returned account fields and the password as a logged-in session before
 * opening the main screen. A failed check shows a message and sends nothing. An empty reply or one
 * that does not parse leaves the user on this screen.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.OtherProUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//注册
public class SignUp extends Activity {

    private EditText name, pwd, pwd2;
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);

        name = (EditText) findViewById(R.id.name);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd2 = (EditText) findViewById(R.id.pwd2);
        ((Button) findViewById(R.id.login)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public void mainClick(View view) {
        finish();
    }

    public void submitClick(View view) {
        String names = name.getText().toString();
        String pwds = pwd.getText().toString();
        String pwd2s = pwd2.getText().toString();

        // Each empty branch ends the chain when the helper returns false for an empty value, and
        // the message passed is the one used for that case. The checks run in order: name, then
        // password, then the match.
        if (!ToastUtil.isDataNull(names, "用户名不能为空")) {
        } else if (!ToastUtil.isDataNull(pwds, "密码不能为空")) {
        } else if (!pwds.equals(pwd2s)) {
            ToastUtil.popupMessage("2次密码输入不一样");
        } else {
            // The first row holds only the request name and the rest are key-value pairs; type and
            // apptype are fixed values sent with every registration.
            String[][] param = {{"register"}, {"type", "1"}, {"userName", names}, {"password", pwds}, {"apptype", "2"}};
            http.addDialogSend(this, param, new SuceessValue() {
                @Override
                public void returnSuceess(String s) {
                    if (s != null) {
                        // Closes the activity held in Confign.other before the reply is parsed, so
                        // it is already gone even if parsing then fails.
                        Confign.other.finish();
                        try {
                            // The reply is a JSON array and only its first object is read. It must
                            // contain the keys stored on the next line.
                            JSONObject object = new JSONArray(s).getJSONObject(0);
                            xml.setString(object, "Name", "UserId", "UserName", "accessCode");
                            xml.setString("password", pwds);
                            // With isLogin set the session counts as logged in, and the typed
                            // password is stored with it.
                            xml.setBoolean("isLogin", true);
                            OtherProUtil.addDevelop();

                            startActivity(new Intent(SignUp.this, MainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            // On a parse error nothing is saved and the user stays on this screen.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
