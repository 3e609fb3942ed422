/*
 * Shows one message, with a header view above a list of replies. The header holds the sender,
 * time, title and plain-text body, an entry for attached resources and a row of readers. Each time
 * the screen comes to the front, onStart starts a refresh, and getData sends a "readmsg" request
 * for the message id from the intent. The reply fills the header and uses the first attached
 * resource to pick that entry's label and target. It then rebuilds the reader row through
 * setCenterItem and replaces the replies in the inherited list. mainClick opens the comment writer
 * for the same message id.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ls.study.R;
import com.ls.study.adapter.NewsDetailAdapter;
import com.ls.study.confign.AllActivity;
import com.ls.study.confign.SuceessValue;
import com.ls.study.entity.NewsDetailEntity;
import com.ls.study.util.IOptions;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SysApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 消息详情
 */
public class NewsDetail extends AllNav implements AllActivity {

    private ListView listView;
    private NewsDetailAdapter adapter;
    private LayoutInflater inflater;
    private ImageView people;
    /**
     * Container in the header; setCenterItem refills it with one view per reader.
     */
    private LinearLayout scro;
    private Button item2;
    /**
     * Resource entry in the header; it stays hidden until a reply carries resources of a known
     * type.
     */
    private LinearLayout xiti;
    private TextView xiti_tv, xitinum;
    private TextView top_view_name, top_view_time, top_view_nr, top_view_sm,
            top_view_com_count;


    /**
     * Message id from the "msgId" intent extra; it is sent with every load and passed on to the
     * comment writer.
     */
    private String msgid;
    /**
     * Readers from the last reply that had any; setCenterItem draws one view per entry.
     */
    private ArrayList<HashMap<String, String>> readersList = new ArrayList<HashMap<String, String>>();
    /**
     * Static, so it outlives this activity and can be reached without an instance; it is replaced
     * whenever a reply has a non-empty resInfo.
     */
    public static NewsDetailEntity newsDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this); // 需要加入
        super.onCreate(savedInstanceState);
        super.setContentView1(R.layout.news_detail, "消息", this);// 导航栏

        listView = (ListView) findViewById(R.id.listView);
        adapter = new NewsDetailAdapter(this, list);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent and added as a list header, so it scrolls with the replies and
        // is not one of the adapter's rows.
        View v = inflater.inflate(R.layout.news_detail_top, null);
        item2 = (Button) v.findViewById(R.id.item2);
        scro = (LinearLayout) v.findViewById(R.id.scro);
        people = (ImageView) v.findViewById(R.id.people);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(v);

        listView.setAdapter(adapter);
        pull.setPullLoadEnable(false); // 不能上拉加载，只能进行下拉刷新

        // If the extra is missing, msgid is null and is sent as it is.
        msgid = getIntent().getStringExtra("msgId");

        top_view_name = (TextView) v.findViewById(R.id.name);
        top_view_time = (TextView) v.findViewById(R.id.time);
        top_view_nr = (TextView) v.findViewById(R.id.nr);
        top_view_sm = (TextView) v.findViewById(R.id.sm);
        top_view_com_count = (TextView) v.findViewById(R.id.comm_count);

        xiti = (LinearLayout) v.findViewById(R.id.xiti);
        // Hidden at start so that a message without resources shows no entry.
        xiti.setVisibility(View.GONE);
        xitinum = (TextView) v.findViewById(R.id.xitinum);
        xiti_tv = (TextView) v.findViewById(R.id.xiti_tv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again when the user comes back, for example from WritePinglunActivity, so
        // the message and its replies are reloaded then.
        pull.startRefresh(); // 开始刷新
    }

    private void setCenterItem() {
        // Clearing first keeps a reload from stacking a second set of reader views after the
        // first.
        scro.removeAllViews();
        for (int i = 0; i < readersList.size(); i++) {
            final HashMap<String, String> map = readersList.get(i);
            View v = inflater.inflate(R.layout.news_detail_center_item, null);

            TextView name = (TextView) v.findViewById(R.id.name);
            name.setText(map.get("username"));

            ImageView people = (ImageView) v.findViewById(R.id.people);
            // 显示图片的配置
            x.image().bind(people, map.get("maskurl"), IOptions.getInstance().getPeople());


            scro.addView(v);
        }
    }

    // 实现接口的方法
    @Override
    public void getData() { // 获取数据执行的方法，在刷新时回调
        // A new list is made for each load and is final, so the 习题 click listener built in this
        // load keeps the ids from this reply.
        final List<String> list_hwid = new ArrayList<String>();


        // Only the message id is sent; pull-up loading is off, so page plays no part here.
        String data[][] = {
                {"readmsg"}, {"msgid", msgid}
        };
        http.addSend(data, new SuceessValue() {
            @Override
            public void returnSuceess(String rstring) {
                pull.stopAllState(); // 停止刷新
                if (rstring != null) {
                    Log.i("消息详情*****", rstring);
                    JSONObject object;
                    try {
                        object = new JSONObject(rstring);
                        // getJSONObject and getString throw JSONException when a key is missing.
                        // That jumps to the catch and skips every later update for this reply,
                        // while the fields already set keep their new values.
                        JSONObject sen = object.getJSONObject("sender");
                        top_view_name.setText(sen.getString("username"));
                        top_view_time.setText(object.getString("pubtime"));
                        top_view_sm.setText(object.getString("title"));

                        // 富文本转为纯文本
                        top_view_nr.setText(Html.fromHtml(object.getString("content"))
                                .toString().replaceAll("点击查看", ""));

                        // The raw string is compared, so only an exactly empty array "[]" skips
                        // this block; the entry then keeps whatever state an earlier load left it
                        // in.
                        if (!"[]".equals(object.getString("resInfo"))) {
                            // The whole reply is parsed a second time with Gson to get typed
                            // resource items.
                            newsDetailEntity = new Gson().fromJson(rstring, NewsDetailEntity.class);
                            if (newsDetailEntity.getResInfo() !=null ){
                                Log.i("getResInfo" , newsDetailEntity.getResInfo()+"");
                                // Only the first resource's type picks the label and target, while
                                // the count covers all items; three items whose first has type "1"
                                // show 习题 (3).
                                String type = newsDetailEntity.getResInfo().get(0).getType();

                                //1习题，2课件，3微课, 4图片, 5视频
                                if (type.equals("1")) {//习题
                                    xiti.setVisibility(View.VISIBLE);
                                    xiti_tv.setText("习题");
                                    xitinum.setText("(" + newsDetailEntity.getResInfo().size() + ")");

                                    //习题
                                    for (int z = 0; z < newsDetailEntity.getResInfo().size(); z++) {
                                        // Collects each item's hwid; three exercise items give a
                                        // list of three ids.
                                        list_hwid.add(newsDetailEntity.getResInfo().get(z).getHwid());
                                    }

                                    xiti.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewsDetail.this,
                                                    ExercisesDetail.class);
                                            intent.putExtra("answerType", "1");

                                            intent.putExtra("arg2", 0);
                                            intent.putExtra("fromw", 1);
                                            NewsDetail.this.startActivity(intent);
                                            // startActivity only queues the launch, so this static
                                            // list is set before the new screen is created after
                                            // this handler returns.
                                            ExercisesDetail.setList(list_hwid);
                                        }
                                    });
                                }else if (type.equals("2")) { //课件
                                    xiti.setVisibility(View.VISIBLE);
                                    xiti_tv.setText("课件");
                                    xitinum.setText("("+newsDetailEntity.getResInfo().size()+")");
                                    xiti.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Types 2 to 5 differ only in their label, and each
                                            // opens XqlbActivity with no extras.
                                            Intent intent = new Intent(NewsDetail.this, XqlbActivity.class);
                                            NewsDetail.this.startActivity(intent);
                                        }
                                    });
                                }else if (type.equals("3")){//微课
                                    xiti.setVisibility(View.VISIBLE);
                                    xiti_tv.setText("微课");
                                    xitinum.setText("("+newsDetailEntity.getResInfo().size()+")");
                                    xiti.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewsDetail.this, XqlbActivity.class);
                                            NewsDetail.this.startActivity(intent);
                                        }
                                    });
                                }else if (type.equals("4")){//图片
                                    xiti.setVisibility(View.VISIBLE);
                                    xiti_tv.setText("图片");
                                    xitinum.setText("("+newsDetailEntity.getResInfo().size()+")");
                                    xiti.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewsDetail.this, XqlbActivity.class);
                                            NewsDetail.this.startActivity(intent);
                                        }
                                    });
                                }else if (type.equals("5")){//视频
                                    xiti.setVisibility(View.VISIBLE);
                                    xiti_tv.setText("视频");
                                    xitinum.setText("("+newsDetailEntity.getResInfo().size()+")");
                                    xiti.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewsDetail.this, XqlbActivity.class);
                                            NewsDetail.this.startActivity(intent);
                                        }
                                    });
                                }else {
                                    // Any other type hides the entry.
                                    xiti.setVisibility(View.GONE);
                                }


                            }else {
                                xiti.setVisibility(View.GONE);
                            }

                        }


                        // 显示图片的配置
                        x.image().bind(people, sen.getString("maskurl"),
                                IOptions.getInstance().getPeople());

                        // Set first so that a reply with an empty readers array shows 0人.
                        item2.setText("0人");
                        if (!"[]".equals(object.getString("readers"))) {
                            // The reader list is cleared and refilled only when the reply has
                            // readers; setCenterItem then redraws the row.
                            readersList.clear();
                            readersList.addAll(JsonUtil.getArrayList(object
                                    .getString("readers")));
                            item2.setText(readersList.size() + "人");
                            setCenterItem();
                        }

                        // Replies are always replaced, never appended, because the whole message
                        // comes in one request; with two comments the count reads 共有2条回复.
                        list.clear();
                        if (!"[]".equals(object.getString("comments"))) { // 是否有回复，如果有则添加
                            list.addAll(JsonUtil.getArrayList(object
                                    .getString("comments")));
                        }
                        top_view_com_count.setText("共有" + list.size() + "条回复");
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {

                        // On a parse error the refresh has already stopped, and nothing set before
                        // the error is undone.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    // 写评论
    public void mainClick(View view) {
        // Type "1" and comid carry the message id to the writer; when the user comes back, onStart
        // reloads the replies.
        Intent intent = new Intent(NewsDetail.this, WritePinglunActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("comid", msgid);
        startActivity(intent);
    }
}
