/*
 * Shows the user's notes in a paged list, with an edit mode for deleting them. DelState is 1 in
 * normal mode and 0 in edit mode. The title button flips it, passes it to NoteAdapter through its
 * static setter, redraws the rows and shows or hides the delete bar. The delete bar asks the
 * adapter for an id string, and DeleteNote sends it with a "note" request. A non-null reply
 * reloads the list from page 1.
 */
package com.ls.study.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ls.study.R;
import com.ls.study.adapter.NoteAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;

/**
 *  笔记界面
 */
public class NoteActivity extends AllNav implements AllActivity {

    private ListView listView;
    private NoteAdapter adapter;
    /**
     * Id string from adapter.DeleteID(), kept in a field so that DeleteNote can send it.
     */
    private String return_opt;

    private ImageView title_bianji;
    private LinearLayout note_del_ll;
    /**
     * 1 means normal mode and 0 means edit mode; it starts at 1, so the delete bar starts hidden.
     */
    private int DelState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this); // 需要加入
        super.onCreate(savedInstanceState);
        super.setContentView1(R.layout.note, "我的笔记", this);// 导航栏

        listView = (ListView) findViewById(R.id.note_listView);

        title_bianji = (ImageView) findViewById(R.id.title_bianji);
        note_del_ll = (LinearLayout) findViewById(R.id.note_del_ll);

        //编辑按钮是否显示
        title_bianji.setVisibility(View.VISIBLE);

        // Set before the adapter is created, so its first rows are drawn in normal mode.
        NoteAdapter.setDelState(DelState);
        adapter = new NoteAdapter(this, list);
        listView.setAdapter(adapter);

        pull.setAutoRefresh(true);// 自动刷新，true

        //删除
        note_del_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the adapter returns is sent unchanged as the opt value.
                return_opt = adapter.DeleteID();
                Log.i("拼接的id*****", return_opt);
                DeleteNote();
            }
        });

        //编辑
        title_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the mode: 1 to 0 shows the delete bar and 0 to 1 hides it, and
                // notifyDataSetChanged redraws the rows in the new mode.
                if (DelState == 1) {
                    DelState = 0;
                    NoteAdapter.setDelState(DelState);
                    adapter.notifyDataSetChanged();
                    note_del_ll.setVisibility(View.VISIBLE);
                } else {
                    DelState = 1;
                    NoteAdapter.setDelState(DelState);
                    adapter.notifyDataSetChanged();
                    note_del_ll.setVisibility(View.GONE);
                }
            }
        });

        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            }
        });
    }

    String[] strArray = null;

    // 实现接口的方法
    @Override
    public void getData() { // 获取数据执行的方法，在刷新时回调
        // A "notes" request for the current page; page 1 replaces the rows and later pages are
        // appended.
        String data[][] = {
                {"notes"}, {"userid", xml.getString("UserId")}, {"pageno", page + ""}
        };
        http.addDialogSend(this, data, new SuceessValue() {
            @Override
            public void returnSuceess(String rstring) {
                pull.stopAllState(); // 停止刷新
                if (rstring != null) {
                    Log.i("课程列表***", rstring);
                    if (page == 1)
                        list.clear();
                    list.addAll(JsonUtil.getArrayList(rstring));

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 删除笔记
    public void DeleteNote() {
        Log.i("DeleteNote的id*****", return_opt);
        String data[][] = {
                {"note"}, {"userid", xml.getString("UserId")}, {"opt", return_opt}

        };
        http.addDialogSend(this, data, new SuceessValue() {
            @Override
            public void returnSuceess(String rstring) {
                Log.i("删除请求回的数据", "" + rstring);

                pull.stopAllState();// 停止刷新
                // On a null reply nothing is reloaded and no toast is shown; DelState is not
                // changed here, so edit mode stays as it was either way.
                if (rstring == null) return;
                // The reload starts again at page 1, which clears the list before adding rows.
                page = 1;
                getData();
                Toast.makeText(NoteActivity.this, "删除成功",
                        1000).show();
            }
        });
    }
}
