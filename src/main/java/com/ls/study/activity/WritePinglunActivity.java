/*
 * Comment-writing screen: it posts a text comment with a whole-star rating for the item whose
 * comid and type come from the intent. The publish button hides the keyboard and refuses empty
 * text. Otherwise it captures the trimmed text and the rating into fields, then sends them. A
 * reply resets the text and the stars. The base class calls setContent and then setupView, which
 * binds views before initContent wires them.
 */
package com.ls.study.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.XUtilHttp;

public class WritePinglunActivity extends BaseNewActivity {
    private ImageView title_fanhui;
    private TextView title_textview,title_fabu;
    private EditText comment;
    private RatingBar room_ratingbar;
    private XUtilHttp http = XUtilHttp.getInstance();
    /**
     * Defaults to 0, which is what is sent when no star is chosen.
     */
    private int starnum = 0;
    /**
     * comid and type name the item being commented on and are both sent back with the comment; con
     * is the text captured at click time.
     */
    private String comid,type,con;
    private SharedPreXML xml = SharedPreXML.getInstance();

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
        comment = getEdit(R.id.comment);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
    }


    private void initContent() {
        if (getIntent().getExtras() != null) {
            comid = getIntent().getExtras().getString("comid");
            type = getIntent().getExtras().getString("type");
        }else {
            comid= "";
            type = "";
        }
        title_textview.setText("写评论");
        title_fabu.setVisibility(View.VISIBLE);
        //设置ratingbar刻度为1
        room_ratingbar.setStepSize(1);
        title_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm =(InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
                // Whitespace-only input is treated as empty and shows a toast instead of sending.
                if (comment.getText().toString().trim() != null && !comment.getText().toString().trim().equals("")){
                    con = comment.getText().toString().trim();
                    // For example, three stars selected gives 3.0 here, sent as "3".
                    starnum = (int) room_ratingbar.getRating();
                    initData();
                }else {
                    Toast.makeText(context,"请输入内容！",1000).show();
                }
            }
        });
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.wirte_pinglun);
    }


    private void initData(){
        // star is sent as text, such as "3".
        String[][] param = {{"comments"},{"userid",xml.getString("UserId")},{"comid",comid},{"type",type},{"comment",con},{"star",starnum+""}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                if (s != null) {
                    Log.i("data***",s);
                    comment.setText("");
                    // Clears both inputs only on a non-null reply, so a failed post keeps what was
                    // entered.
                    room_ratingbar.setRating(0);
                    Toast.makeText(context,"发布成功！",1000).show();
                }
            }
        });
    }

    @Override
    public void setModel() {

    }
}
