/*
 * Shows a chapter's knowledge content in a web view, with a bottom bar that opens chapter and
 * comment panels or a note editor. getData loads HTML from a getbkdetails request using the host
 * Knowledge activity's course and chapter ids. isExist then asks a separate endpoint how many
 * resources of each kind the chapter has, and isShowHide shows or hides the host's matching static
 * views. Button taps go through onClick, which reads an integer tag and updates the selection and
 * the bottom frame. setTableSelection then either launches WriteNoteActivity for tag 3 or swaps
 * child fragments in the frame. The pop button and hideBottomNav close the panel again.
 */
package com.ls.study.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ls.study.activity.Knowledge;
import com.ls.study.activity.R;
import com.ls.study.activity.WriteNoteActivity;
import com.ls.study.confign.Confign;
import com.ls.study.confign.SuceessValue;
import com.ls.study.util.JsonUtil;
import com.ls.study.util.SharedPreXML;
import com.ls.study.util.XUtilHttp;
import com.ls.study.view.MyWebView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint("ClickableViewAccessibility")
public class KnowLedgeFragment extends Fragment implements View.OnClickListener {

	private XUtilHttp http = XUtilHttp.getInstance();
	private MyWebView webview;
	private Button item1,item2,item3,pop;
	private FrameLayout bottomFrame;
	private FragmentManager fragmentManager;
	/**
	 * Child panels are created on first use and afterwards only hidden and shown, so their state
	 * survives switching between them.
	 */
	ChapterFragment1 chapterFragment;
	CommentFragment commentFragment;
	/**
	 * Set by the two-argument constructor. The requests below read the host's chapterid instead.
	 */
	public String chapterid="";
	public Knowledge know;
	private SharedPreXML xml= SharedPreXML.getInstance();
	
	public KnowLedgeFragment(Knowledge know,String chapterid) {
		this.know = know;
		this.chapterid=chapterid;
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public KnowLedgeFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than Knowledge fails this cast.
		know = (Knowledge) activity;
		know.ledgeFragment = this;
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params are not applied against the
		// container.
		View view = inflater.inflate(R.layout.knowledge_frm, null);
		item1 = (Button)view.findViewById(R.id.item1);
		item2 = (Button)view.findViewById(R.id.item2);
		item3 = (Button)view.findViewById(R.id.item3);
		pop = (Button)view.findViewById(R.id.pop);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		bottomFrame = (FrameLayout)view.findViewById(R.id.frame);
		webview = (MyWebView) view.findViewById(R.id.webView);
		//用于点击隐藏导航栏
		pop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (bottomFrame.getVisibility()==View.VISIBLE) {
					hideBottomNav();
				}
			}
		});
		
		// A child manager, so the chapter and comment panels belong to this fragment rather than
		// to the activity.
		fragmentManager = getChildFragmentManager();
		// Runs after every view is found, because the reply callbacks write into webview and the
		// host's views.
		getData();
		return view;
	}

	/**
	 * 请求数据
	 */
	public void getData() {
		System.out.println(know.chapterid+"----");
		System.out.println(know.courseid+"----");
			String[][] param = {
				{"getbkdetails"},
				{"courseid",know.courseid},
				{"chapterid",know.chapterid},
			};
			http.addDialogSend(getActivity(),param,new SuceessValue() {
				public void returnSuceess(String data) {
					if (data != null) {
						try {
							JSONObject obj = new JSONObject(data);
							// The content field holds the HTML. A reply without that field throws
							// JSONException, which is only printed.
							webview.loadDataWithBaseURL("", obj.getString("content"), "text/html", "UTF-8","");
							
							// Returning true consumes every long press, so the web view gets no
							// default long-press handling.
							webview.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									return true;
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			//请求接口，获取当前节点是否显示，显示的显示，没有显示的都隐藏
			isExist(know.chapterid);
	}

	/**
	 * 隐藏fragment
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (chapterFragment != null) {
			transaction.hide(chapterFragment);
		}
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
	}

	/**
	 * 选择fragment
	 */
	private void setTableSelection(int index) {
		// Tag 3 only launches the note editor with the chapter id. No transaction is made, so the
		// current panel stays as it was.
		if (index==3) {
			Intent intent=new Intent(getActivity(),WriteNoteActivity.class);
			intent.putExtra("id", know.chapterid);
			startActivity(intent);
		}else{
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Both panels are hidden first so that only the chosen one is visible after commit.
			hideFragments(transaction);
			switch (index) {
				//章节
				case 1:
					if (chapterFragment == null) {
						chapterFragment = new ChapterFragment1(this);
						transaction.add(R.id.frame, chapterFragment);
					}else {
						transaction.show(chapterFragment);
					}
					break;
				//评论
				case 2:
					if (commentFragment == null) {
						commentFragment = new CommentFragment(index,this);
						transaction.add(R.id.frame, commentFragment);
					}else {
						transaction.show(commentFragment);
						// A comment panel shown again is refreshed, whereas the chapter panel is
						// only shown.
						commentFragment.refresh();
					}
					break;
			}
			transaction.commit();
		}
	}

	/**
	 * 点击底部item
	 */
	public void onClick(View arg0) {
		// The clicked view's tag must be an integer string, or parsing throws. For example, tag
		// "2" leads to the comment panel.
		int tag = Integer.parseInt(arg0.getTag().toString());
		// A note tap leaves the selection and the bottom frame unchanged, since the editor opens
		// as a separate screen.
		if (tag!=3) {
			pop.setVisibility(View.VISIBLE);
			setItemNoSelect();
			arg0.setSelected(true);
			bottomFrame.setVisibility(View.VISIBLE);
		}
		setTableSelection(tag);  
	}
	
	//隐藏底部导航
	public void hideBottomNav() {
		setItemNoSelect();
		bottomFrame.setVisibility(View.GONE);
		pop.setVisibility(View.GONE);
	}
	
	//取消所有item的选中状态
	private void setItemNoSelect() {
		item1.setSelected(false);
		item2.setSelected(false);
		item3.setSelected(false); 
	}
	
//请求当前节点各类资源的数量，有的显示，没有的隐藏
	public void isExist(String resid) {
		// Sent directly through xUtils rather than through XUtilHttp, with the stored UserId and
		// the chapter id as resid.
		RequestParams params=new RequestParams(Confign.url+"getStructureDetaiSum");
		params.addBodyParameter("userid", xml.getString("UserId"));
		params.addBodyParameter("resid",resid);
		x.http().post(params,new Callback.CommonCallback<String>() {
			// Cancel, error and finish are ignored, so a failed call leaves the host's views as
			// they were.
			public void onCancelled(Callback.CancelledException arg0) {}
			
			public void onError(Throwable arg0, boolean arg1) {}
			
			public void onFinished() {}

			public void onSuccess(String arg0) {
				try {
					JSONObject jsonObject=new JSONObject(arg0);
					// The reply wraps the rows in a result field, which JsonUtil turns into one
					// map per resource kind.
					String result=jsonObject.getString("result");
					List<HashMap<String, String>> list=JsonUtil.getArrayList(result);
					isShowHide(list);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Each row needs AttrEnum and a numeric NUM. For example, Video with NUM "3" shows
	 * Knowledge.Video, and NUM "0" hides it. Unknown kinds are skipped, and views missing from the
	 * reply keep their current visibility.
	 */
	public void isShowHide(List<HashMap<String, String>> list) {
			for (int i = 0; i < list.size(); i++) {
				String AttrEnum=list.get(i).get("AttrEnum");
				if (AttrEnum.equals("Courseware")) {
					int num=Integer.parseInt(list.get(i).get("NUM"));
					if (num>0) {
						Knowledge.Courseware.setVisibility(View.VISIBLE);
						Log.i("Courseware", "显示");
					}else {
						Knowledge.Courseware.setVisibility(View.GONE);
						Log.i("Courseware", "隐藏");
					}
				}else if (AttrEnum.equals("Picture")) {
					int num=Integer.parseInt(list.get(i).get("NUM"));
					if (num>0) {
						Knowledge.Picture.setVisibility(View.VISIBLE);
						Log.i("Picture", "显示");
					}else {
						Knowledge.Picture.setVisibility(View.GONE);
						Log.i("Picture", "隐藏");
					}
				}else if (AttrEnum.equals("TinyCoursware")) {
					int num=Integer.parseInt(list.get(i).get("NUM"));
					if (num>0) {
						Knowledge.TinyCoursware.setVisibility(View.VISIBLE);
						Log.i("TinyCoursware", "显示");
					}else {
						Knowledge.TinyCoursware.setVisibility(View.GONE);
						Log.i("TinyCoursware", "隐藏");
					}
				}else if (AttrEnum.equals("Video")) {
					int num=Integer.parseInt(list.get(i).get("NUM"));
					if (num>0) {
						Knowledge.Video.setVisibility(View.VISIBLE);
						Log.i("Video", "显示");
					}else {
						Knowledge.Video.setVisibility(View.GONE);
						Log.i("Video", "隐藏");
					}
				}else if (AttrEnum.equals("Questions")) {
					int num=Integer.parseInt(list.get(i).get("NUM"));
					if (num>0) {
						Knowledge.Questions.setVisibility(View.VISIBLE);
						Log.i("Questions", "显示");
					}else {
						Knowledge.Questions.setVisibility(View.GONE);
						Log.i("Questions", "隐藏");
					}
				}
			}
	}
	
}
