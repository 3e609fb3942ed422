/*
 * Settings screen whose back arrow returns to MainActivity and whose IP row opens
 * IpliebiaoActivity for choosing the server address. The BaseNewActivity hooks supply the layout,
 * and setupView binds the views and listeners.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.study.R;
import com.ls.study.util.SysApplication;

public class IpSettingActivity extends BaseNewActivity {

    private ImageView title_fanhui;
    private TextView title_textview;
    private LinearLayout ipsetting;

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);
        initView();
        initContent();
    }

    private void initContent() {
        title_textview.setText("设置");
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity and finishes this screen instead of only returning.
                startActivity(new Intent(IpSettingActivity.this, MainActivity.class));
                finish();
            }
        });
        ipsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so going back from the IP list returns to it.
                startActivity(new Intent(IpSettingActivity.this, IpliebiaoActivity.class));
            }
        });
    }

    /**
     * Reads the three views from the layout set in setContent.
     */
    private void initView() {
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        ipsetting = getLinearLayout(R.id.ipsetting);

    }

    @Override
    public void setContent() {
        setContentView(R.layout.ip_setting);

    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }
}
