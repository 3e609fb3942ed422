/*
 * Shows the saved access addresses and lets the user choose the one the app uses. init loads every
 * stored row into the list. Tapping a row sets Confign.url from its ipPath and stores it as the
 * single use-ip record. Under a condition it also saves the path as the schoolIp preference, then
 * closes. The list, its rows, adapter, dao and context are static so that insertIp can rebuild the
 * list through setadapter after adding an address.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.adapter.ipListAdapter;
import com.ls.study.confign.Confign;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.ToastUtil;

import dao.ContactInfoDao;
import dao.impl.ContactInfoImpl;

import java.util.List;
import java.util.Map;

public class useIpList extends Activity {

    private ImageButton nav_back;
    public static ListView list;
    public static List<Map<String, Object>> ipList;
    public static ipListAdapter adpater;
    private TextView addIp;
    public static ContactInfoDao dao;
    private SharedPreXML xml = SharedPreXML.getInstance();
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_ip_list);
        // Stored before init so setadapter has a context to build its adapter with.
        context = this;
        init();
    }

    /*初始化*/
    public void init() {
        nav_back = (ImageButton) findViewById(R.id.nav_back);
        addIp = (TextView) findViewById(R.id.addIp);
        list = (ListView) findViewById(R.id.ipList);
        dao = new ContactInfoImpl(this);
        /*添加*/
        addIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(useIpList.this, insertIp.class);
                startActivity(intent);
            }
        });
        /*数据操作*/
        ipList = dao.selectIpListAll();
        // With no rows no adapter is set, so the list stays empty and only a toast is shown.
        if (ipList.size() > 0 && ipList != null) {
            adpater = new ipListAdapter(useIpList.this, ipList, R.layout.ip_list_item);
            list.setAdapter(adpater);
        } else {
            ToastUtil.popupMessage("无访问地址");
        }
        /*保存访问的地址*/
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Confign.url = "http://" + ipList.get(i).get("ipPath").toString() + "/Authapi/?key=";
                /*判断当前使用地址是哪个*/
                List<Map<String, Object>> select = dao.selectAllUseIp();
                // Keeps one use-ip row: if one exists, the first row's id is updated with the new
                // path; otherwise a row is inserted.
                if (select.size() > 0 && select != null) {
                    /*更新*/
                    String id = select.get(0).get("id").toString();
                    dao.updateUseIp(Integer.parseInt(id), ipList.get(i).get("ipPath").toString());
                } else {
                    /*添加*/
                    dao.insertUseIp(ipList.get(i).get("ipPath").toString());
                }
                String hkyhIp = xml.getString("hkyhIp");
                // schoolIp is written only when hkyhIp is stored and differs from the chosen path;
                // with no hkyhIp, nothing is saved here.
                if (hkyhIp != null) {
                    if (!hkyhIp.equals(ipList.get(i).get("ipPath").toString())) {
                        xml.setString("schoolIp", ipList.get(i).get("ipPath").toString());
                    }
                }
                finish();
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

    /**
     * Re-reads every row and replaces the adapter so rows added since init appear; it relies on
     * dao, context and list having been set in init.
     */
    public static void setadapter() {
        ipList = dao.selectIpListAll();
        adpater = new ipListAdapter(context, ipList, R.layout.ip_list_item);
        list.setAdapter(adpater);

    }
}
