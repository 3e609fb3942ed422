package com.ls.study.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.colordialog.PromptDialog;
import com.google.gson.Gson;
import com.ls.study.R;
import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.entity.LoginRegisterEntity;
import com.ls.study.util.OtherProUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

import dao.ContactInfoDao;
import dao.impl.ContactInfoImpl;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpliebiaoActivity extends BaseNewActivity {

    public static List<Map<String, Object>> ipList;
    private ImageView title_fanhui;
    private TextView title_textview;
    private TextView hkyh_ip;
    private TextView school_ip;
    private ImageView duihao_hkyh;
    private ImageView duihao_school;
    private LinearLayout hkyh;
    private LinearLayout school;
    /**
     * Both addresses are loaded from preferences in initContent; empty means that row is hidden.
     */
    private String SchoolIp = "";
    private String HkyhIp = "";
    private SharedPreXML xml = SharedPreXML.getInstance();
    private XUtilHttp http = XUtilHttp.getInstance();
    private String username = "";
    private String password = "";
    private ContactInfoDao dao;
    private LoginRegisterEntity loginRegisterEntity;
    /**
     * Snapshot of Confign.url taken at construction, written back whenever a switch attempt fails.
     */
    private String url = Confign.url;//切换失败时恢复使用中的地址

    @Override
    public void setupView() {
        SysApplication.getInstance().addActivity(this);

        initView();
        initContent();
    }

    private void initView() {
        title_fanhui = getImageView(R.id.title_fanhui);
        title_textview = getTextView(R.id.title_textview);
        hkyh_ip = getTextView(R.id.hkyh_ip);
        school_ip = getTextView(R.id.school_ip);
        duihao_hkyh = getImageView(R.id.duihao_hkyh);
        duihao_school = getImageView(R.id.duihao_school);
        hkyh = getLinearLayout(R.id.hkyh);
        school = getLinearLayout(R.id.school);

    }

    private void initContent() {
        title_textview.setText("IP设置");
        title_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SchoolIp = xml.getString("schoolIp");
        HkyhIp = xml.getString("hkyhIp");
        // Saved credentials reused for the login request that tests the new address.
        username = xml.getString("UserName");//账号
        password = xml.getString("password");//密码
        // A missing external address hides its row; INVISIBLE still keeps its space in the layout.
        if (HkyhIp == null || HkyhIp.equals("")) {
            hkyh.setVisibility(View.INVISIBLE);
        } else {
            hkyh_ip.setText(HkyhIp);
            // The checkmark marks the address that Confign.url was built from.
            if (Confign.url.equals("http://" + HkyhIp + "/Authapi/?key=")) {
                duihao_hkyh.setVisibility(View.VISIBLE);
            } else {
                duihao_hkyh.setVisibility(View.INVISIBLE);
            }
        }
        if (SchoolIp == null || SchoolIp.equals("")) {
            school.setVisibility(View.INVISIBLE);
        } else {
            school_ip.setText(SchoolIp);
            if (Confign.url.equals("http://" + SchoolIp + "/Authapi/?key=")) {
                duihao_school.setVisibility(View.VISIBLE);
            } else {
                duihao_school.setVisibility(View.INVISIBLE);
            }

        }

        hkyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible checkmark means this address is already active, so the tap only shows
                // a toast.
                if (duihao_hkyh.getVisibility() == View.VISIBLE) {
                    ToastUtil.popupMessage("以选取外网ip,不能重复选取");
                } else if (HkyhIp != null && !HkyhIp.equals("")) {
                    // Confign.url is switched before the request so the login goes to the new
                    // server; the callback restores it on failure.
                    Confign.url = "http://" + HkyhIp + "/Authapi/?key=";
                    //判断ip是否失效
                    inithkyhData();
                }
            }
        });
        school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (duihao_school.getVisibility() == View.VISIBLE) {
                    ToastUtil.popupMessage("以选内外网ip,不能重复选取");
                } else if (SchoolIp != null && !SchoolIp.equals("")) {
                    Log.i("******SchoolIp", SchoolIp);
                    Confign.url = "http://" + SchoolIp + "/Authapi/?key=";
                    initschoolData();//判断登录ip 有效性
                }
            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.ip_liebiao);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    /**
     * 登录外网
     **/
    private void inithkyhData() {
        // Falls back to an empty loginname when none has been stored.
        String loginname = xml.getString("loginname");
        if (loginname == null || loginname.equals("")) {
            loginname = "";
        }
        Log.i("loginname", username);
        String[][] param = new String[][]{{"login_register1"}, {"userName", username}, {"password", password}, {"ip", SchoolIp}, {"loginname", loginname}, {"apptype", "S"}, {"ymname", xml.getString("ymname")}
                , {"name", xml.getString("Name")}};
        http.addAllSend(param, new SuceessValue() {

            @Override
            public void returnSuceess(String result) {
                if (result != null) {

                    Log.i("Ipliebiaodata***", result);
                    // Gson maps the response onto LoginRegisterEntity; isStatus() true is treated
                    // as a successful switch.
                    loginRegisterEntity = new Gson().fromJson(result, LoginRegisterEntity.class);
                    if (loginRegisterEntity.isStatus()) {
                        xml.setString("UserId", loginRegisterEntity.getUserId());
                        xml.setString("password", password);
                        xml.setBoolean("isLogin", true);
                        xml.setString("loginname", loginRegisterEntity.getLoginname());
                        dao = new ContactInfoImpl(IpliebiaoActivity.this);
                        // The use-ip table is kept to one current entry: an existing first row is
                        // rewritten with the new IP, otherwise a row is inserted.
                        List<Map<String, Object>> list = dao.selectAllUseIp();
                        if (list.size() > 0) {
                            int id = Integer.parseInt(list.get(0).get("id").toString());
                            dao.updateUseIp(id, HkyhIp);
                        } else {
                            dao.insertUseIp(HkyhIp);
                        }
                        OtherProUtil.addDevelop();
                        // Returns after the dialog so the failure branch below is skipped.
                        dialog();
                        return;
                    }
                }
                // Reached on a null result or a false status: the previous address is restored.
                Confign.url = url;
                ToastUtil.popupMessage("切换失败");
            }
        });
    }

    /**
     * 更新学校ip
     **/
    private void initschoolData() {
        // The school login sends type 1 and apptype 2 with the saved credentials.
        String[][] param = new String[][]{{"login"}, {"type", "1"}, {"userName", username}, {"password", password}, {"apptype", "2"}};
        http.addDialogSend(this, param, new SuceessValue() {

            @Override
            public void returnSuceess(String result) {
                if (result != null) {
                    Log.i("schoolipdata", result);
                    try {
                        // Expects a JSON array; an empty array or bad JSON throws, which leads to
                        // the restore-and-toast path.
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject object = jsonArray.getJSONObject(0);
                        // Copies UserId, UserName and accessCode from the first object into
                        // preferences.
                        xml.setString(object, "UserId", "UserName", "accessCode");
                        xml.setString("password", password);
                        xml.setBoolean("isLogin", true);
                        dao = new ContactInfoImpl(IpliebiaoActivity.this);
                        List<Map<String, Object>> list = dao.selectAllUseIp();
                        if (list.size() > 0) {
                            int id = Integer.parseInt(list.get(0).get("id").toString());
                            dao.updateUseIp(id, SchoolIp);
                        } else {
                            dao.insertUseIp(SchoolIp);
                        }
                        OtherProUtil.addDevelop();
                        // A successful school switch goes straight to MainActivity without the
                        // confirmation dialog.
                        startActivity(new Intent(IpliebiaoActivity.this, MainActivity.class));
                        finish();
                        return;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Reached on a null result or a parse failure: the previous address is restored.
                Confign.url = url;
                ToastUtil.popupMessage("切换失败");
            }
        });
    }



    public void dialog() {
        // Confirms the external switch; OK opens MainActivity, finishes this screen and dismisses
        // the dialog.
        PromptDialog p = new PromptDialog(IpliebiaoActivity.this);
        p.setDialogType(3)
                .setTitleText("提示")
                .setContentText("切换成功,当前网络为远岭网络")
                .setPositiveListener("确定", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        startActivity(new Intent(IpliebiaoActivity.this, MainActivity.class));
                        finish();
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
