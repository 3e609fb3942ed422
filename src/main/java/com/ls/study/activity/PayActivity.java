/*
 * Payment screen opened with a "classid" extra. The pay button passes that id to
 * BillingClient.pay. The screen closes with a success toast only when pay returns true; otherwise
 * it stays open and shows a failure toast.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;

import billing.BillingClient;

/**
 * 报名后支付
 */
public class PayActivity extends Activity {
    private String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered with SysApplication so that its exit() also finishes this screen.
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        // This is null if the launching intent carried no "classid" extra, and it is passed to pay
        // unchanged.
        classid = getIntent().getStringExtra("classid");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.tv_goto_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BillingClient.pay(classid)) {
                    ToastUtil.popupMessage("支付成功");
                    finish();
                } else {
                    ToastUtil.popupMessage("支付失败，未支付");
                }
            }
        });
    }
}
