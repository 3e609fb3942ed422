/*
 * Message-writing screen: it takes a title and body and posts them as a message to the receiver
 * given by the intent's class id. The base class drives setup by calling setContent for the layout
 * and setupView for binding. initView must run before initContent because initContent uses the
 * bound views. A successful send clears both fields and shows a toast.
 */
package com.ls.study.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.XUtilHttp;

public class WriteInfoActivity extends BaseNewActivity {
    private ImageView title_fanhui;
    private TextView title_textview,title_fabu;
    private EditText title,content;
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();
    private String classid ;

    /**
     * Returns true to the base class, which decides what that enables.
     */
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
        title_fabu = getTextView(R.id.title_fabu);
        title = getEdit(R.id.title);
        content = getEdit(R.id.content);

    }

    private void initContent() {
        title_textview.setText("写消息");
        title_fabu.setVisibility(View.VISIBLE);
        // Without extras the receiver becomes an empty string. With extras but no "classid" key,
        // Bundle.getString gives null.
        if (getIntent().getExtras() != null){
            classid = getIntent().getExtras().getString("classid");
        }else {
            classid = "";
        }
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    private void initData(){
        // Both fields are trimmed, and type is fixed at "1".
        String[][] param = {{"sendmsg"},{"userid",xml.getString("UserId")},{"title",title.getText().toString().trim()},
                {"content",content.getText().toString().trim()},{"receiver",classid},{"type","1"}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                if (s != null) {
                    Log.i("data***",s);
                    // Cleared only after a non-null reply, so the text is kept for a retry when
                    // the send fails.
                    title.setText("");
                    content.setText("");
                    Toast.makeText(context,"发布成功！",1000).show();

                }
            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.writeinfo);

    }

    @Override
    public void setModel() {

    }
}
