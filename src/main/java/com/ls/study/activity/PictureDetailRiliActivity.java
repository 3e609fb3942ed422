/*
 * Shows one picture resource from a message. The "id" extra and the stored user id are posted to
 * the "search" interface, and the "url" of the first returned record is loaded into the image
 * view. A loading dialog is shown while the request runs.
 */
package com.ls.study.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.XUtilHttp;

import org.xutils.x;

/**
 * 消息里的图片资源详情
 */
public class PictureDetailRiliActivity extends BaseNewActivity {
    private ImageView title_fanhui, picture;
    private TextView title_textview;
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();
    /**
     * Resource id from the intent; null if the extra was not supplied.
     */
    private String id;

    @Override
    public boolean getIntentValue() {
        id = getIntent().getStringExtra("id");
        // Setup continues even when no id was passed.
        return true;
    }

    @Override
    public void setContent() {
        setContentView(R.layout.picture_detail_rili_activity);
    }

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        picture = getImageView(R.id.picture);
        title_textview.setText("图片详情");
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setModel() {
        // The first row holds only the interface name; each later row is a name/value pair sent as
        // a form field.
        String[][] param = {{"search"}, {"userid", xml.getString("UserId")}, {"resid", id}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                // s is null after a failure status, a parse error or a network error, and
                // XUtilHttp has already shown a toast, so nothing more is done here.
                if (s != null) {
                    // Expects at least one record in the result and uses only the first.
                    x.image().bind(picture, JsonUtil.getArrayList(s).get(0).get("url"));
                }
            }
        });
    }
}
