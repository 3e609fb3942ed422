/*
 * Hosts six tabs of study content in one frame and routes the title bar's right button to
 * whichever tab is showing. navClick records the tab index and calls setTableSelection, which
 * hides every fragment created so far and then either adds the chosen one or shows it again.
 * moreClick reads navSelectIndex. On tab 1 it opens a bottom share popup, whose buttons call
 * popClick and then showShare to post through a ShareSDK platform. On other tabs it hands the
 * click to that tab's fragment, and tab 6 also opens a filter popup. Share failures are forwarded
 * to handler on the main thread.
 */
package com.ls.study.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ls.study.fragment.CoursewareFragment;
import com.ls.study.fragment.ExercisesFragment;
import com.ls.study.fragment.KnowLedgeFragment;
import com.ls.study.fragment.PictureFragment;
import com.ls.study.fragment.VedioFragment;
import com.ls.study.fragment.WeikeFragment;
import com.ls.study.util.OtherProUtil;
import com.ls.study.util.SysApplication;
import com.ls.study.util.ToastUtil;

import java.util.HashMap;

public class Knowledge extends FragmentActivity {
	private FragmentManager fragmentManager;
	/**
	 * Static, so after each onCreate it points at the newest activity's views; it holds the
	 * currently selected tab view.
	 */
	public static View nav_bottom;
	/**
	 * Starts at 1 to match the item1 view selected in onCreate and the setTableSelection(1) call
	 * there.
	 */
	private int navSelectIndex = 1;// 当前选中的导航按键
	private TextView nav_title;// 标题
	private Button moreBtn;
	/**
	 * Static like nav_bottom and filled in onCreate; the code in this class only assigns them.
	 */
	public static View Courseware, TinyCoursware, Picture, Video, Questions;// 课程按键
	public KnowLedgeFragment ledgeFragment;// 知识讲解Fragment
	private PopupWindow popupWindow;// 公共窗口
	// fragment s
	public CoursewareFragment coursewareFragment;// 课件Fragment
	public WeikeFragment weikeFragment;
	public PictureFragment pictureFragment;// 图片fragment
	public VedioFragment vedioFragment;// 视频fragment
	public ExercisesFragment exercisesFragment;// 习题fragment
	private PopupWindow pop;
	// fragment e
	public String classid, courseid, chapterid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge);
		fragmentManager = getSupportFragmentManager();
		// item1 is marked selected to agree with the initial tab 1, so the first navClick has a
		// view to deselect.
		nav_bottom = findViewById(R.id.item1);
		nav_bottom.setSelected(true);
		nav_title = (TextView) findViewById(R.id.nav_title);
		moreBtn = (Button) findViewById(R.id.nav_more);
		Courseware = findViewById(R.id.Courseware);
		Picture = findViewById(R.id.Picture);
		TinyCoursware = findViewById(R.id.TinyCoursware);
		Video = findViewById(R.id.Video);
		Questions = findViewById(R.id.Questions);

		moreBtn.setPadding(0, 0, 20, 0);
		moreBtn.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// The extras are read before setTableSelection(1), because the first fragment is built
		// with chapterid.
		courseid = intent.getStringExtra("courseid");
		chapterid = intent.getStringExtra("chapterid");
		classid = intent.getStringExtra("classid");

		setTableSelection(1);// 选择初始

	}

	/**
	 * 右边按键监听事件
	 * 
	 * @param view
	 */
	public void moreClick(View view) {
		// navSelectIndex changes only in navClick, right before setTableSelection creates that
		// tab's fragment. So the fragment used in each case below is non-null when its case runs.
		switch (navSelectIndex) {
		case 1:// 知识讲解
			peopleClick(view);
			break;
		case 2:// 课件库
			coursewareFragment.moreClick();
			break;
		case 3:// 微课
			weikeFragment.moreClick();
			break;
		case 4:// 图片
			pictureFragment.moreClick();
			break;
		case 5:// 视频
			vedioFragment.moreClick();
			break;

		case 6:// 习题
			exercisesFragment.moreClick();
			initExercisesPopWindow(view);
			break;

		}
	}

	/**
	 * 初始化Exercises类型选择pop
	 * 
	 * @param view
	 */
	private void initExercisesPopWindow(View view) {
		// A new popup is built on every call; it fills the screen and takes focus, and it is
		// anchored below the clicked button.
		View popView = this.getLayoutInflater().inflate(
				R.layout.exercises_pop, null, false);
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		pop.setTouchable(true);

		RelativeLayout rl_pop = (RelativeLayout) popView.findViewById(R.id.rl_pop);
		RelativeLayout rl_all = (RelativeLayout) popView.findViewById(R.id.rl_all);
		RelativeLayout rl_wrong = (RelativeLayout) popView.findViewById(R.id.rl_wrong);
		RelativeLayout rl_unanswered = (RelativeLayout) popView.findViewById(R.id.rl_unanswered);

		pop.showAsDropDown(view);

		// Tapping the backdrop closes the popup without calling the fragment, so no filter is
		// applied.
		rl_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearExercisesPop();
			}
		});
		//所有
		rl_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's tag comes from the layout and is passed as a string to tell the
				// fragment which filter to use.
				exercisesFragment.popClick(v.getTag().toString());
				clearExercisesPop();
			}
		});
		//已做错
		rl_wrong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exercisesFragment.popClick(v.getTag().toString());
				clearExercisesPop();
			}
		});
		//未做答
		rl_unanswered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exercisesFragment.popClick(v.getTag().toString());
				clearExercisesPop();
			}
		});

	}

	/**
	 * 清空Pop
	 */
	private void clearExercisesPop(){
		// Callers must only reach this while pop is showing; a second call after pop is nulled
		// would fail on the null field.
		pop.dismiss();
		pop = null;
	}
	
	private void peopleClick(View view) {
		// The share popup is built once and reused; later clicks only show it again at the bottom.
		if (popupWindow == null) {
			View popView = this.getLayoutInflater().inflate(
					R.layout.knowledge_share_pop, null);
			popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			// 设置PopupWindow是否可触摸
			popupWindow.setTouchable(true);
			popupWindow.setAnimationStyle(R.style.popwin_anim_style); // 设置动画
			// A non-null background lets the window be dismissed by touching outside it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void popClick(View view) {

		// The toast shows for every tag, including 0, before the switch runs.
		ToastUtil.popupMessage("信息正在后台分享...");

		// The tags come from the share popup's buttons: 0 closes, and 1 to 4 choose WechatMoments,
		// Wechat, QQ or QZone. A non-numeric tag throws NumberFormatException.
		int tag = Integer.parseInt(view.getTag().toString());
		switch (tag) {
		case 0:
			popupWindow.dismiss();
			break;
		case 1:
			showShare(WechatMoments.NAME);
			break;
		case 2:
			showShare(Wechat.NAME);
			break;
		case 3:
			showShare(QQ.NAME);
			break;
		case 4:
			showShare(QZone.NAME);
			break;
		}
		// Runs for every tag, so the popup is closed once the share has been handed to the
		// platform.
		popupWindow.dismiss();
	}

	private void showShare(String name) {
		Platform platform = ShareSDK.getPlatform(this, name);
		platform.SSOSetting(true);
		// Each platform gets its own parameter shape. Both Wechat targets send a webpage with the
		// launcher icon as a bitmap. QQ and QZone also put the URL into the text. Any other name
		// gets a title and URL.
		Platform.ShareParams sp = new Platform.ShareParams();
		// 进行分享
		String title = "易学汇";
		String url = "http://www.share-site.example";
		// 判断是否是朋友圈
		if (name.equals(WechatMoments.NAME)) {
			sp.setText(title);
			sp.setImageData(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.ic_launcher));
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl(url);
		} else if (name.equals(Wechat.NAME)) {
			sp.setText(title);
			sp.setImageData(BitmapFactory.decodeResource(this.getResources(),
					R.drawable.ic_launcher));
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl(url);
		} else if (name.equals(QQ.NAME)) {
			sp.setText(title + " " + url);
			sp.setUrl(url);
		} else if (name.equals(QZone.NAME)) {
			sp.setText(title + " " + url);
			sp.setUrl(url);
		} else {
			sp.setTitle(title);
			sp.setUrl(url);
		}
		// The callbacks can arrive off the UI thread, which is why every message goes through
		// showMessage. onError also forwards the throwable to handler as what 0 so it can be
		// classified.
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				showMessage("分享失败");
				System.out.println(t);
				Message msg = new Message();
				msg.obj = t;
				msg.what = 0;
				handler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				showMessage("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				showMessage("分享已取消");
			}
		});
		platform.share(sp);
	}

	/**
	 * Function: 显示用户信息 <br>
	 * 
	 * @param str
	 */
	private void showMessage(final String str) {
		// Runs the toast right away when already on the UI thread; otherwise it is posted to the
		// UI thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.popupMessage(str);
			}
		});
	}

	/**
	 * 处理微信分享未安装的问题
	 */
	private Handler handler = new Handler() {
		// Created during field initialisation on the UI thread, so handleMessage runs on the main
		// looper. It matches the throwable by its simple class name only; any other error gets
		// just the generic failure toast.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) {
					ToastUtil.popupMessage("您没有安装微信，或者安装微信版本过低");
				}
				break;
			}
		}
	};

	/**
	 * 顶部导航和下面切换
	 * 
	 * @param view
	 */
	public void navClick(View view) {
		// Order matters: the old nav_bottom is deselected before it is replaced, and on a repeat
		// click of the same tab it is deselected and then selected again.
		int tag = Integer.parseInt(view.getTag().toString());
		navSelectIndex = tag;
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

		// Hides every fragment created so far, including the one about to be shown.
		// setTableSelection shows that one again in the same transaction. For example, the first
		// move from tab 2 to tab 4 hides ledgeFragment and coursewareFragment, then adds
		// pictureFragment.
		if (ledgeFragment != null) {
			transaction.hide(ledgeFragment);
		}

		if (coursewareFragment != null) {
			transaction.hide(coursewareFragment);
		}

		if (exercisesFragment != null) {
			transaction.hide(exercisesFragment);
		}

		if (weikeFragment != null) {
			transaction.hide(weikeFragment);
		}

		if (pictureFragment != null) {
			transaction.hide(pictureFragment);
		}

		if (vedioFragment != null) {
			transaction.hide(vedioFragment);
		}

	}

	/**
	 * 
	 * Function: 选择显示的底部导航条 <br>
	 * 
	 * @param index
	 */
	private void setTableSelection(int index) {
		// Each case sets the title and the right button icon: share for tab 1, search for tabs 2
		// to 5, and exercises for tab 6. It then creates the fragment on first use with this
		// activity. An index outside 1 to 6 only hides everything.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 1:
			OtherProUtil.setViewRightImg(moreBtn, R.drawable.head_icon_share);
			nav_title.setText("知识讲解");
			if (ledgeFragment == null) {
				ledgeFragment = new KnowLedgeFragment(this, chapterid);
				transaction.add(R.id.main_frame, ledgeFragment);
			} else {
				transaction.show(ledgeFragment);
			}
			break;
		case 2:
			nav_title.setText("课件");
			OtherProUtil.setViewRightImg(moreBtn, R.drawable.head_icon_serch);
			if (coursewareFragment == null) {
				coursewareFragment = new CoursewareFragment(this);
				transaction.add(R.id.main_frame, coursewareFragment);
			} else {
				transaction.show(coursewareFragment);
			}
			break;
		case 3:
			nav_title.setText("微课");
			OtherProUtil.setViewRightImg(moreBtn, R.drawable.head_icon_serch);
			if (weikeFragment == null) {
				weikeFragment = new WeikeFragment(this);
				transaction.add(R.id.main_frame, weikeFragment);
			} else {
				transaction.show(weikeFragment);
			}
			break;
		case 4:
			nav_title.setText("图片");
			OtherProUtil.setViewRightImg(moreBtn, R.drawable.head_icon_serch);
			if (pictureFragment == null) {
				pictureFragment = new PictureFragment(this);
				transaction.add(R.id.main_frame, pictureFragment);
			} else {
				transaction.show(pictureFragment);
			}
			break;

		case 5:
			nav_title.setText("视频");
			OtherProUtil.setViewRightImg(moreBtn, R.drawable.head_icon_serch);
			if (vedioFragment == null) {
				vedioFragment = new VedioFragment(this);
				transaction.add(R.id.main_frame, vedioFragment);
			} else {
				transaction.show(vedioFragment);
			}

			break;
		case 6:
			nav_title.setText("习题");
			OtherProUtil.setViewRightImg(moreBtn, R.drawable.exercises);
			if (exercisesFragment == null) {
				exercisesFragment = new ExercisesFragment(this);
				transaction.add(R.id.main_frame, exercisesFragment);
			} else {
				transaction.show(exercisesFragment);
			}
			break;

		}
		// commit schedules the transaction; the fragment manager applies it later on the main
		// thread, not during this call.
		transaction.commit();
	}

	/**
	 * 返回事件监听
	 * 
	 * @param view
	 */

	public void backClick(View view) {
		// Closes only this activity and returns to the previous screen.
		finish();
	}
}
