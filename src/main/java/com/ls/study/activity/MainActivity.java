/*
 * Main screen with three bottom tabs that swap fragments in main_frame. onCreate starts Baidu push
 * with the api_key metadata value, initialises xUtils and SharedPreXML, and shows tab 1. navClick
 * and setTableSelection hide every created fragment, then add or show the chosen one.
 * selectIndexPage jumps back to the news tab with a given class id. onBackPressed needs two
 * presses within two seconds to end the process.
 */
package com.ls.study.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.ls.study.fragment.CourseFragment;
import com.ls.study.fragment.MeFragment;
import com.ls.study.fragment.NewsFragment;
import com.ls.study.tuisong.Utils;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.SysApplication;

import org.xutils.x;

/**
 * 主界面
 * 
 */
public class MainActivity extends FragmentActivity {
	private FragmentManager fragmentManager;
	/**
	 * nav_bottom tracks the selected tab view; bottom1 is kept so selectIndexPage can reselect the
	 * first tab.
	 */
	private View nav_bottom, bottom1;
	private ImageButton nav_more, nav_people, nav_email;
	private int left_select_index = 0;// 侧编列表哪个标签选中标识

	private CourseFragment course;
	private MeFragment me;
	private NewsFragment news;
	private SharedPreXML xml = SharedPreXML.getInstance();

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long firstTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);// 加入activity堆栈
		super.onCreate(savedInstanceState);
		//百度推送配置
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(
						MainActivity.this, "api_key"));
		PushManager.resumeWork(this);
		x.Ext.init(getApplication());
		xml.init(getApplication());
		setContentView(R.layout.main);
		fragmentManager = getSupportFragmentManager();
		bottom1 = findViewById(R.id.bottom1);
		nav_bottom = bottom1;
		nav_bottom.setSelected(true);
		// Creates news here, so news is non-null for any later selectIndexPage call.
		setTableSelection(1);
	}

	/**
	 * 顶部导航和下面切换
	 * 
	 * @param view
	 */
	public void navClick(View view) {
		int tag = Integer.parseInt(view.getTag().toString());
		nav_bottom.setSelected(false);
		view.setSelected(true);
		setTableSelection(tag);
		nav_bottom = view;
	}

	/**
	 * 隐藏Fragments
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (news != null) {
			transaction.hide(news);
		}

		if (course != null) {
			transaction.hide(course);
		}

		if (me != null) {
			transaction.hide(me);
		}

	}

	/**
	 * 
	 * Function: 选择显示的底部导航条 <br>
	 * 
	 * @param index
	 */
	private void setTableSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 1:
			if (news == null) {
				news = new NewsFragment();
				transaction.add(R.id.main_frame, news);
			} else {
				transaction.show(news);
				// Showing news again resets its class id to "0"; on first creation setClassid is
				// not called.
				news.setClassid("0");
			}
			break;
		case 2:
			if (course == null) {
				course = new CourseFragment(this);
				transaction.add(R.id.main_frame, course);
			} else {
				transaction.show(course);
			}
			break;
		case 3:
			if (me == null) {
				me = new MeFragment();
				transaction.add(R.id.main_frame, me);
			} else {
				transaction.show(me);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * Function: 选择加载的首页 <br>
	 * 
	 * @param classId
	 *            要加载的分类id
	 */
	public void selectIndexPage(String classId) {
		nav_bottom.setSelected(false);
		bottom1.setSelected(true);
		nav_bottom = bottom1;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		transaction.show(news);
		transaction.commit();
		news.setClassid(classId);

	}

	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		// For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show
		// the toast again and restart the window.
		if (time - firstTime > 2 * 1000) {
			Toast.makeText(getApplicationContext(), "点击两次退出", Toast.LENGTH_LONG)
					.show();
			firstTime = time;
		} else {
			// Ends the whole process rather than just finishing this activity.
			System.exit(0);
		}
	}

}
