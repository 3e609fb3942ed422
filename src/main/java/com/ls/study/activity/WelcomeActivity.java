/*
 * Splash screen: it sets up the xUtils and preferences singletons, seeds the local database with a
 * default server address when its tables are empty, and opens the login screen after two seconds.
 * A second path is also present. initContent looks up the device's public address on a background
 * thread and hands it to the UI thread through a Handler. initData then sends that address with an
 * authorization request, and on success stores the returned LAN address and rebuilds the global
 * URLs in Confign from it before going to login.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.entity.AuthoritEntity;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

import dao.ContactInfoDao;
import dao.impl.ContactInfoImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends AllNavParent {
    private ImageView welcome;
    private ContactInfoDao dao;
    /**
     * Written by the background thread in initContent and read afterwards on the Handler's thread.
     */
    public String ipget = "";
    public String newStr = "";
    public Handler handler;
    private SharedPreXML xml = SharedPreXML.getInstance();
    private XUtilHttp http = XUtilHttp.getInstance();
    private AuthoritEntity authoritEntity;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this);
        // Both singletons are set up before anything else here uses them; xml.setString below
        // depends on it.
        x.Ext.init(getApplication());
        xml.init(getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        initView();
        dao = new ContactInfoImpl(this);
        List<Map<String, Object>> list = dao.selectIpListAll();
        // When no server entry exists, the default Confign.uip is inserted and also stored as
        // hkyhIp, so at least one address is available.
        if (list.size() <= 0 || list == null){
            dao.insertIpList("示例服务器",Confign.uip);
            xml.setString("hkyhIp", Confign.uip);
        }
        List<Map<String, Object>> list2 = dao.selectAllUseIp();
        // Same seeding for the table of the address in use.
        if (list2.size() <= 0 || list2 == null){
            dao.insertUseIp(Confign.uip);
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the activity switch is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
        // Fires once, 2000 ms after creation.
        timer.schedule(timerTask, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the pending task, so leaving during the two seconds does not start
        // LoginActivity later.
        timer.cancel();
    }

    private void initView() {
        welcome = (ImageView) findViewById(R.id.welcome);
    }
    private void initContent(){
        xml.setString("hkyhIp", Confign.uip);
        // When schoolIp is already stored the lookup is skipped and login opens at once.
        if (xml.getString("schoolIp") == null || xml.getString("schoolIp").equals("")){
            // 创建一个Handler
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        //判断ip地址是否为空
                        if (newStr.trim() != null && !newStr.trim().equals("")) {
                            //存储到本地
                            xml.setString("OutIp", newStr.trim());
                            //根据IP地址获取授权
                            initData(xml.getString("OutIp"));
                        }
                    }
                };
            };
            // 实例化一个Thread
            new Thread() {
                public void run() {
                    // 把得到的数据赋给数据对象ipget
                    ipget = GetNetIp("http://1212.ip138.com/ic.asp");
                    System.out.println("**************获取到的ipquan" + ipget);
                    // 对ipget这对数据对象进行截取，得到里面的IP地址
                    newStr = ipget.substring(ipget.indexOf("您的IP是") + 7,
                            ipget.indexOf("您的IP是") + 20);
                    System.out.println("************获取到的ip" + newStr);
                    handler.sendEmptyMessage(0);
                };
            }.start();
        }else {
            //登陆页面
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // 方法：获取外网IP地址
    String GetNetIp(String ipaddr) {
        URL infoUrl = null;
        InputStream inStream = null;

        try {
            infoUrl = new URL(ipaddr);
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inStream, "GBK"));
                StringBuilder strber = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");

                inStream.close();
                return strber.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A non-200 status or any I/O error yields an empty string instead of throwing.
        return "";
    }

    private void initData(String ip) {
        String[][] param = {{"authorit"}, {"IP", ip}};
        http.addAllSend(param, new SuceessValue() {
            @Override
            public void returnSuceess(String s) {
                if (s != null) {
                    Log.i("*****Welcomedata***",s);
                    //用gson解析返回的授权信息
                    authoritEntity = new Gson().fromJson(s,AuthoritEntity.class);
                    if (authoritEntity.isStatus()) {
                        //存储学校地址信息
                        xml.setString("schoolIp", authoritEntity.getLANIP().trim());
                        //保存url 跟公共URL一样系统直接用Confign文件保存的URL
                        Confign.uip = xml.getString("schoolIp");
                        Confign.url = "http://" + xml.getString("schoolIp") + "/Authapi/?key=";
                        Confign.Confign_WEB_PRE = "http://" + xml.getString("schoolIp");
                        Confign.Confign_WEB_SERVER_PATH = "http://" + xml.getString("schoolIp") + "/Authapi/?";

                        //登陆页面
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On a refused authorization the stored URLs stay unchanged and login
                        // still opens. A null reply does nothing and the screen stays.
                        ToastUtil.popupMessage("获取授权失败");
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }


}
