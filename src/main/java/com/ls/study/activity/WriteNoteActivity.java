/*
 * Note-writing screen: it saves the typed text as a note tied to the id passed in the intent. The
 * save button hides the keyboard, refuses empty or whitespace-only text with a toast, stores the
 * trimmed text in con and then calls initData. initData sends it with opt "1" and clears the
 * editor on a reply. The base class calls setContent and then setupView, which binds the views
 * before wiring their clicks.
 */
package com.ls.study.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ls.study.confign.SuceessValue;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.XUtilHttp;

public class WriteNoteActivity extends BaseNewActivity {
    private ImageView title_fanhui;
    private TextView title_textview,title_baochun;
    private EditText content;
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();
    /**
     * id is the note's source from the intent; con holds the text captured at click time for
     * initData to send.
     */
    private String id,con;

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);
        initView();
        initContent();

    }

    private void initView() {
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        title_baochun = getTextView(R.id.title_baochun);
        content = getEdit(R.id.content);
    }

    private void initContent() {
        if (getIntent().getExtras() != null )
        {
            id = getIntent().getExtras().getString("id");

        }else {
            id = "";
        }

        title_textview.setText("写笔记");
        title_baochun.setVisibility(View.VISIBLE);
        title_baochun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm =(InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hidden before validation, so the keyboard closes even when the empty-text toast
                // follows.
                imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                // Trimming first means input like "   " counts as empty and is not sent.
                if (content.getText().toString().trim() != null && !content.getText().toString().trim().equals("")){
                    con = content.getText().toString().trim();
                    initData();
                }else {
                    Toast.makeText(context,"请输入笔记内容！",1000).show();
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
        setContentView(R.layout.writenote);
    }


    @Override
    public boolean getIntentValue() {
        return true;
    }

    private void initData(){
        // Uses con as captured at click, not the editor's current text.
        String[][] param = {{"note"},{"userid",xml.getString("UserId")},{"from",id},{"content",con},{"opt","1"}};
        http.addDialogSend(this, param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                if (s != null) {
                    Log.i("写笔记data***",s);
                    // The editor is cleared only after a non-null reply, so failed saves keep the
                    // text.
                    content.setText("");
                    Toast.makeText(context,"保存成功！",1000).show();
                }
            }
        });
    }

    @Override
    public void setModel() {

    }
}
