/*
 * Shows notes as rows with a source chapter, a one-line content preview that expands on tap, and a
 * checkbox for picking notes to delete. Checkbox changes record the note id and its state in
 * checknum, and DeleteID turns the checked ids into a comma-separated string. The static DelState,
 * shared by every instance, decides whether the checkboxes are visible.
 */
package com.ls.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ls.study.activity.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 笔记页适配器*/


public class NoteAdapter extends DataAdapter<HashMap<String, String>> {
    /**
     * 0 shows the selection checkboxes on rows rendered afterwards; any other value hides them, so
     * the default 1 starts hidden.
     */
    private static int DelState = 1;
    private String opt = "";
    /**
     * Keyed by noteid; unchecking stores false instead of removing the entry, so DeleteID filters
     * on the value.
     */
    private HashMap<String,Boolean> checknum = new HashMap();

    public NoteAdapter(Context context, List<HashMap<String, String>> data) {
        super(context, data);
    }
    public static void setDelState(int delstate){
        DelState = delstate;
    }
    public static int getDelState(){
        return DelState;
    }

    @Override
    public int[] getFindViewByIDs() {
        return new int[]{R.id.note_name, R.id.from, R.id.check, R.id.show_content};
    }

    @Override
    public View getLayout(int position, DataViewHolder d) {
        return getResourceView(R.layout.note_item);
    }

    @Override
    public void renderData(int position, DataViewHolder d) {
        final HashMap<String, String> map = getItemT(position);
        final CheckBox  check = (CheckBox)d.getView(R.id.check);
        final TextView showContent = (TextView) d.getView(R.id.show_content);
        final TextView note_name = (TextView) d.getView(R.id.note_name);
        // Each bind starts with the box unchecked, before this row's listener is attached.
        check.setChecked(false);
        //判断checkbox状态改变的事件
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            //参数一代表CheckBox组件本身，参数二代表CheckBox当前状态
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                if(check.isChecked()){
                    checknum.put(map.get("noteid"),true);
                }else {
                    checknum.put(map.get("noteid"),false);
                }
            }
        });

        if(DelState == 0){
            check.setVisibility(View.VISIBLE);
        }else{
            check.setVisibility(View.GONE);
        }
        setTextView(R.id.from, "来自："+map.get("chaptername"));
            // setLines(1) pins both the minimum and maximum line count to one; the toggle below
            // reads the 展开 or 收缩 label to know the current state and lifts both limits to expand.
            note_name.setText("内容： "+map.get("note"));
            note_name.setLines(1);
            showContent.setText("展开");
        showContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showContent.getText().toString().equals("展开")) {
                    note_name.setMinLines(0);
                    note_name.setMaxLines(Integer.MAX_VALUE);
                    showContent.setText("收缩");
                } else {
                    note_name.setLines(1);
                    showContent.setText("展开");
                }
            }
        });
    }

    public String DeleteID(){
        opt = "";
        Iterator iter = checknum.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry entry =(Map.Entry)iter.next();
            //选中的笔记id拼接到结果中
            if((boolean) entry.getValue()){
                opt += ","+entry.getKey();
            }
        }
        // Example: {a=true, b=false, c=true} builds ",a,c" in HashMap iteration order, not list
        // order, and dropping the leading comma gives "a,c"; with nothing checked the result is an
        // empty string.
        return opt.replaceFirst(",", "");
    }
}
