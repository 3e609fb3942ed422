/*
 * Lets the user pick a school from a list fetched from the server and save that school's address
 * to the local database. onCreate wires the buttons, then ipListHttp posts to Confign.urls +
 * "authoritList" and, on success, fills the list. Tapping a row puts its IntranetIP into
 * schoolName and remembers the row index in positions. The add button then calls insertDatebase,
 * which reads that row's LANIP and skips it if its path is already stored. Otherwise it inserts
 * the row, rebuilds the useIpList screen's list through its static setadapter, and closes.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ls.study.adapter.RecAdapter1;
import com.ls.study.confign.Confign;
import com.ls.study.entity.ipListEntity;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.ToastUtil;

import dao.ContactInfoDao;
import dao.impl.ContactInfoImpl;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class insertIp extends Activity {
    private ListView rec;
    private ImageButton nav_back;
    private RecAdapter1 recAdapter;
    private List<ipListEntity.ResultBean> selectIpList;
    private ipListEntity ipEntity;
    private TextView schoolName;
    private Button insertIp2;
    private useIpList ips;
    private ContactInfoDao dao;
    private SharedPreXML xml = SharedPreXML.getInstance();
    /**
     * Index of the last tapped row in selectIpList; insertDatebase reads this row, so the value
     * stays 0 until a row is tapped.
     */
    private int positions = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_ip);
        init();
        // Runs after init so the list view already exists when the asynchronous response is bound
        // to it.
        ipListHttp();
    }

    /*初始化*/
    public void init() {
        rec = (ListView) findViewById(R.id.rec);
        nav_back = (ImageButton) findViewById(R.id.nav_back);
        schoolName = (TextView) findViewById(R.id.schoolName);
        insertIp2 = (Button) findViewById(R.id.insertIp);
        /*添加学校访问地址*/
        insertIp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty name proceeds, and since schoolName is filled only by tapping a
                // row, this makes a selection required before saving.
                if (!schoolName.getText().toString().equals("") && schoolName.getText().toString() != null) {
                    insertDatebase();
                } else {
                    schoolName.setText("");
                    ToastUtil.popupMessage("请选择学校名称");
                }
            }
        });
        /*返回*/
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*添加学校访问地址*/

    public void insertDatebase() {
        dao = new ContactInfoImpl(this);
        String lain_ip = selectIpList.get(positions).getLANIP();
        // LANIP must hold at least three comma-separated parts: for "a,b,c" the saved path is "b"
        // and the ymname preference gets "c"; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] ip = lain_ip.split(",");
        String ipPath = ip[1];
        String ymName=ip[2];
        xml.setString("ymname", ymName);
        /*查询添加的学校是否已经添加*/
        List<Map<String, Object>> select = dao.selectIpListByIpPath(ipPath);
        if (select.size() > 0 && select != null) {
            ToastUtil.popupMessage("该学校已添加");
        } else {
            ToastUtil.popupMessage("添加成功");
            /*添加*/
            dao.insertIpList(schoolName.getText().toString(), ipPath);
             // setadapter works on useIpList's static list, dao and context, which only
             // useIpList.onCreate sets, so this screen must be opened after that one was created,
             // as its add button does.
             useIpList.setadapter();
            finish();
        }

    }

    /*获取数据*/
    public void ipListHttp() {
        RequestParams params = new RequestParams(Confign.urls + "authoritList");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The list and its click handler are set only when status is true.
                ipEntity = new Gson().fromJson(s, ipListEntity.class);
                if (ipEntity.isStatus()) {
                    selectIpList = ipEntity.getResult();
                    recAdapter = new RecAdapter1(insertIp.this, selectIpList, R.layout.rec_ip_item);
                    rec.setAdapter(recAdapter);
                    rec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The name shown comes from IntranetIP, while insertDatebase saves the
                            // path taken from LANIP of the same row.
                            schoolName.setText(selectIpList.get(i).getIntranetIP());
                            positions = i;
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.popupMessage("网络连接失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
