/*
 * Shows one exercise question and submits the user's answer, then moves to the previous or next
 * question by relaunching itself. The question id comes from one of two lists picked by the fromw
 * extra: ExercisesFragment.list when it is 0, or NewsDetail.newsDetailEntity resource info when it
 * is 1. For mode 1, the static list_hwid must be set through setList beforehand, because it
 * supplies the hwid for each answer. getData fetches the question and, by its type, builds option
 * buttons or shows a text field. mainClick then calls submitDA, whose response decides between
 * toNextpage and the closing dialog.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.colordialog.PromptDialog;
import com.ls.study.R;
import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.fragment.ExercisesFragment;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;
import com.ls.study.util.XUtilHttp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExercisesDetail extends AllNavParent {

    /**
     * Text entry used only for type 4 (fill-in) and type 5 (short answer); getData makes it
     * visible and submitDA reads its text.
     */
    private EditText typeText;

    private LayoutInflater inflater;

    /**
     * 网络有关
     */
    private XUtilHttp http = XUtilHttp.getInstance();
    private SharedPreXML xml = SharedPreXML.getInstance();
    private TextView title;
    /**
     * Holds one inflated CompoundButton per option, each tagged with the option id; submitDA scans
     * these children for checked ones.
     */
    private RadioGroup da;
    /**
     * Question type code "1" to "5" from the server; it stays null until the getData response has
     * been parsed.
     */
    private String type;
    /**
     * 0 selects the ExercisesFragment list and 1 the NewsDetail entity list; -1 when the extra is
     * absent.
     */
    private int fromw;
    /**
     * Zero-based index of this question in the selected list; the next instance gets arg2 - 1 or
     * arg2 + 1.
     */
    private int arg2;
    /**
     * Read from the "answer" response; an empty string lets navigation continue, anything else
     * ends with the dialog.
     */
    private String IsEnd;
    /**
     * Set true by mainClick when "next" is pressed on the last question, so that submission does
     * not navigate further.
     */
    private boolean lasttag = false;
    private String id;
    private String TestQuestionsAnswerSituationID;
    /**
     * Static and forwarded unchanged to each relaunched instance; "1" routes submissions to the
     * xUtils POST with hwid, and any other value routes them to the answer1 request.
     */
    private static String answerType = "";
    private String messageId;
    /**
     * Static list shared across instances, set by setList and indexed by arg2 to get the hwid
     * (messageId) in mode 1.
     */
    private static List<String> list_hwid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with SysApplication before the base class sets up the screen.
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView1(R.layout.exercises_detail, "习题");
        title = (TextView) findViewById(R.id.title);
        da = (RadioGroup) findViewById(R.id.daan);
        typeText = (EditText) findViewById(R.id.typeText);
        inflater = LayoutInflater.from(this);
        // All three extras are read before any list lookup, because fromw and arg2 choose the list
        // and the position.
        answerType = getIntent().getStringExtra("answerType");
        fromw = getIntent().getIntExtra("fromw", -1);
        arg2 = getIntent().getIntExtra("arg2", -1);
        // Mode 0 takes the TestQuestionsAnswerSituationID from the fragment row at arg2; the
        // answer1 request sends it.
        if (ExercisesFragment.list != null) {
            if (fromw == 0) {
                TestQuestionsAnswerSituationID = "";
                if (lasttag == false) {
                    TestQuestionsAnswerSituationID = ExercisesFragment.list.get(arg2).get("TestQuestionsAnswerSituationID");
                } else {
                    TestQuestionsAnswerSituationID = ExercisesFragment.list.get(ExercisesFragment.list.size() - 1).get("TestQuestionsAnswerSituationID");
                }
                Log.i("qusetion", TestQuestionsAnswerSituationID);

            }
        }

        // Mode 1 takes the hwid from list_hwid at the same index; it stays null if setList was
        // never called.
        if (list_hwid != null) {
            if (fromw == 1) {
                id = "";
                messageId = "";
                if (lasttag == false) {
                    messageId = list_hwid.get(arg2);
                } else {
                    messageId = list_hwid.get(list_hwid.size() - 1);
                }
            }

        }
        // Resolves the question id; for example, arg2 = 2 with fromw = 1 gives the id of the third
        // resInfo entry.
        if (fromw == 1) {
            id = NewsDetail.newsDetailEntity.getResInfo().get(arg2).getId();
        }
        if (fromw == 0) {
            id = ExercisesFragment.list.get(arg2).get("id");
        }

        Log.i("tag", arg2 + "    " + fromw);

        // Must run after id is set, since the request sends it.
        getData();

    }

    /**
     * Keeps the caller's list reference as the hwid source for every later instance; call it
     * before starting this activity with fromw 1.
     */
    public static void setList(List<String> listItems) {
        list_hwid = listItems;

    }

    /**
     * 获取题目
     */
    private void getData() {
        // The first row names the request and each later row is a key/value pair.
        String[][] param = new String[][]{{"getexamdetails"}, {"id", id}};
        http.addDialogSend(this, param, new SuceessValue() {

            @Override
            public void returnSuceess(String result) {
                // A null result leaves the screen with no title and no options.
                if (result != null) {
                    Log.i("*****获取题目", result);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        type = jsonObject.getString("type");
                        Log.i("type", type);
                        title.setText(jsonObject.getString("title"));
                        // Types 1 to 3 are choice questions; only type 2 inflates
                        // exercises_detail_item, and the others use the radio layout.
                        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {// 单选，多选，判断
                            JSONArray option = jsonObject.getJSONArray("option");
                            JSONObject key;
                            View view;
                            for (int i = 0; i < option.length(); i++) {
                                key = option.getJSONObject(i);
                                if ("2".equals(type)) {
                                    view = inflater.inflate(R.layout.exercises_detail_item, null);
                                } else {
                                    view = inflater.inflate(R.layout.exercises_detail_item_radio, null);
                                }
                                // True/false labels show only the option title; other types prefix
                                // the id, so id "A" with title "x" reads "A、x".
                                if ("3".equals(type)) {// 判断
                                    ((CompoundButton) view).setText(key.getString("title"));
                                } else {
                                    ((CompoundButton) view).setText(key.getString("id") + "、" + key.getString("title"));

                                }
                                // The option id is kept as the tag so that submitDA can join the
                                // ids of the checked buttons into the answer.
                                view.setTag(key.get("id"));

                                da.addView(view);
                            }
                        } else {
                            // Types 4 and 5 only reveal the text field; no options are added for
                            // them.
                            if ("4".equals(type)) {// 填空
                                typeText.setVisibility(View.VISIBLE);
                            }
                            if ("5".equals(type)) {// 简答
                                typeText.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // On a parse error, whatever fields were already set stay on screen.
                        e.printStackTrace();

                    }
                }
            }
        });
    }


    /**
     * 点击事件
     *
     * @param view
     */
    public void mainClick(View view) {
        // Tag "1" means previous; toNextpage treats every other tag as next.
        String tag = view.getTag().toString();
        // Cleared on each click so that only a "next" press on the last question sets it.
        lasttag = false;
        if (fromw == 1) {
            // "Previous" on the first question only shows a toast and submits nothing; "next" on
            // the last submits with lasttag true.
            if (arg2 == 0 && "1".equals(tag)) {
                ToastUtil.popupMessage("已经是第一题");
            } else if (arg2 == NewsDetail.newsDetailEntity.getResInfo().size() - 1 && "2".equals(tag)) {
                ToastUtil.popupMessage("已经是最后一题");
                lasttag = true;
                submitDA(tag);
            } else {
                submitDA(tag);
            }
        } else {
            // Same bounds check as above, measured against the fragment list instead of the
            // resInfo list.
            if (arg2 == 0 && "1".equals(tag)) {
                ToastUtil.popupMessage("已经是第一题");
            } else if (arg2 == ExercisesFragment.list.size() - 1 && "2".equals(tag)) {
                ToastUtil.popupMessage("已经是最后一题");
                lasttag = true;
                submitDA(tag);
            } else {
                submitDA(tag);
            }
        }

    }


    /**
     * 跳转至下一页
     */
    private void toNextpage(String tag) {
        // Starts a fresh copy of this screen with the same answerType and fromw and a shifted
        // index, then finishes this one so the copies do not stack.
        Intent intent = new Intent(ExercisesDetail.this, ExercisesDetail.class);
        intent.putExtra("answerType", answerType);
        if (fromw == 1) {
            // "1" steps back one index; any other tag steps forward one.
            if ("1".equals(tag)) {// 上一题
                intent.putExtra("arg2", arg2 - 1);
                intent.putExtra("fromw", 1);
            } else {
                intent.putExtra("arg2", arg2 + 1);
                intent.putExtra("fromw", 1);
            }
        } else {
            if ("1".equals(tag)) {// 上一题
                intent.putExtra("arg2", arg2 - 1);
                intent.putExtra("fromw", 0);
            } else {
                intent.putExtra("arg2", arg2 + 1);
                intent.putExtra("fromw", 0);
            }
        }
        Log.i("******提交的答案", "id=" + id + ";answer=B;userid=" + xml.getString("UserId") + ";hwid=" + list_hwid.get(arg2));
        startActivity(intent);
        finish();
    }

    /**
     * 提交答案
     */
    private void submitDA(String tag) {
        // Collects the answer text; choice answers become comma-joined option ids.
        final StringBuffer buffer = new StringBuffer();
        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {// 单选，多选，判断
            CompoundButton view;
            // Appends each checked tag plus a comma; for example, A and C checked gives "A,C,",
            // and the delete below trims it to "A,C".
            for (int i = 0; i < da.getChildCount(); i++) {
                view = (CompoundButton) da.getChildAt(i);
                if (view.isChecked()) {
                    Log.i("CompoundButton", view.getTag().toString());
                    buffer.append(view.getTag().toString()).append(",");
                }
            }
            // With nothing checked, the user gets a toast and neither submission nor navigation
            // happens.
            if ("".equals(buffer.toString())) {
                ToastUtil.popupMessage("请填选答案");
                return;
            }
            buffer.delete(buffer.length() - 1, buffer.length());

        } else {
            // Fill-in and short answers send the raw text; empty text is rejected the same way.
            if (type.equals("4")) {// 填空
                String exercise = typeText.getText().toString();
                buffer.append(exercise);
                if ("".equals(buffer.toString())) {
                    ToastUtil.popupMessage("请填选答案");
                    return;
                }
            } else if (type.equals("5")) {// 简答
                String exercise = typeText.getText().toString();
                buffer.append(exercise);
                if ("".equals(buffer.toString())) {
                    ToastUtil.popupMessage("请填选答案");
                    return;
                }
            }
        }
        Log.i("buffer", buffer.toString());
        // Sends a POST to Confign.url + "answer" with the question id, answer, stored UserId and
        // messageId as hwid.
        if (answerType.equals("1")) {
            //网络请求获取数据
            RequestParams requestParams = new RequestParams(Confign.url + "answer");
            requestParams.addBodyParameter("id", id);
            requestParams.addBodyParameter("answer", buffer.toString());
            requestParams.addBodyParameter("userid", xml.getString("UserId"));
            requestParams.addBodyParameter("hwid", messageId);
            Log.i("url1", id + " " + buffer.toString() + xml.getString("UserId") + "   " + messageId);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {

                    if (s != null) {
                        try {
                            Log.i("ssss", "" + s);
                            JSONObject firstObject = new JSONObject(s);
                            // A response without IsEnd throws, which shows the failure toast and
                            // stops.
                            IsEnd = firstObject.getString("IsEnd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.popupMessage("提交失败");
                            return;
                        }

                        // Navigates only when this was not the last question and the server
                        // reports no end; otherwise the end dialog closes the screen.
                        if (lasttag == false && IsEnd.equals("")) {
                            toNextpage(tag);
                        } else {
                            dialog();
                        }
                    } else {
                        Log.i("******answer返回null", "******answer返回null");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A network error keeps the user on this question so they can retry.
                    ToastUtil.popupMessage("提交失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });


        } else {//习题答题接口
            // Exercise mode sends answer1 with the situation id; on success it navigates unless
            // lasttag is set, and on the last question nothing further happens.
            Log.i("url", id + " " + buffer.toString() + xml.getString("UserId") + "   " + TestQuestionsAnswerSituationID);
            String[][] param = new String[][]{{"answer1"}, {"id", id}, {"answer", buffer.toString()}, {"userid", xml.getString("UserId")}, {"TestQuestionsAnswerSituationID", TestQuestionsAnswerSituationID}};
            http.addDialogSend(this, param, new SuceessValue() {

                @Override
                public void returnSuceess(String result) {
                    if (result != null) {
                        Log.i("******answer返回1", result);
                        Log.i("******answer请求成功", "******");
                        if (lasttag == false) {
                            toNextpage(tag);
                        }

                    } else {
                        Log.i("******answer返回null", "******answer返回null");
                    }
                }
            });

        }

    }

    /**
     * 弹出提示框
     */
    public void dialog() {
        // A type-3 prompt whose OK button finishes the activity.
        PromptDialog p = new PromptDialog(ExercisesDetail.this);
        p.setDialogType(3)
                .setTitleText("提示")
                .setContentText("答题已经结束")
                .setPositiveListener("确定", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        finish();
                    }
                })
                .show();
    }


}// end
