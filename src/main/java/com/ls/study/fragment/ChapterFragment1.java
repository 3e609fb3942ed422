/*
 * Shows a course's chapters as a flat list and, inside each row, a sub-tree loaded when that row
 * is tapped. getData fetches the top level into li for a ChapterAdatper; a row tap toggles that
 * row's TreeListView and, on showing it, fetches the sub-chapters for that row's chapterid into a
 * new tree state. Tree taps move the checked mark, write the node's code into know.know.chapterid
 * and reload the parent KnowLedgeFragment, which holds this fragment in its chapterFragment field.
 */
package com.ls.study.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.tlv.InMemoryTreeStateManager;
import com.example.tlv.TreeListView;
import com.example.tlv.TreeStateManager;
import com.ls.study.activity.R;
import com.ls.study.adapter.ChapterAdatper;
import com.ls.study.adapter.ChapterTreeListAdatper;
import com.ls.study.confign.SuceessValue;
import com.ls.study.entity.Node;
import com.ls.study.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterFragment1 extends AllNavFragment {

	private ChapterAdatper mAdatper;
	TreeListView treelv;
	TreeStateManager<Node> manager;
	ChapterTreeListAdatper adatper;
	private Node conpyNode;
	private KnowLedgeFragment know;
	/**
	 * Top-level chapter rows; row clicks read chapterid from this list by position, so it must
	 * match what the adapter shows.
	 */
	ArrayList<HashMap<String, String>> li = new ArrayList<HashMap<String,String>>();
	private ListView listviewzhang;
	public ChapterFragment1(KnowLedgeFragment know) {
		this.know = know;
	}

	// 系统重建时使用：onAttach中取回know，并重新登记到know
	public ChapterFragment1() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		know = (KnowLedgeFragment) getParentFragment();
		// Registering here means the parent again points at this instance after the system
		// recreates it.
		know.chapterFragment = this;
	}
	/**
	 * Set once and never reset, so only the very first node built in this fragment's life is
	 * checked by default; sub-trees opened later start with nothing checked.
	 */
	private int index=0;
	/**
	 * Counts nodes across all levels of one setTree run so the tree can be sized to fit inside the
	 * list row.
	 */
	private int item_num=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup arg1,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.chapter1, null);
		listviewzhang = (ListView) view.findViewById(R.id.listviewzhang);
		getData();
		listviewzhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {


				//父项的点击事件
				treelv = (TreeListView) arg1.findViewById(R.id.chaptertreelv);
				// Showing a tree always makes a new state manager and sends a new request, so
				// collapsing and reopening a row reloads its sub-chapters.
				if(treelv.getVisibility() == View.GONE){
					treelv.setVisibility(View.VISIBLE);
					manager = new InMemoryTreeStateManager<Node>();
					String[][] param = { { "getdirs2" }, { "chapterid", li.get(arg2).get("chapterid")  } };
					http.addDialogSend(getActivity(), param, new SuceessValue() {
						@Override
						public void returnSuceess(String data) {
							Log.i("子目录目录外*******", data);
							// An empty "[]" reply sets no adapter, so the row shows its tree area
							// without new content.
							if (data != null && !data.equals("[]")) {
								Log.i("子目录目录内*******", data);
								try {
									setTree(new JSONArray(data), null);
									Log.i("解析完*******", data);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								adatper = new ChapterTreeListAdatper(getActivity(), manager, 1);
								adatper.setContext(ChapterFragment1.this);
								treelv.setAdapter(adatper);
								registerForContextMenu(treelv);
								LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)treelv.getLayoutParams();
								// Height is the node count times 80 pixels; for example two
								// chapters with one child each give item_num 4 and a height of
								// 320.
								linearParams.height = item_num*80;
								treelv.setLayoutParams(linearParams); 
								// Reset so the next expansion counts its nodes from zero.
								item_num=0;
							}
						}
					});
					
				}else {
					treelv.setVisibility(View.GONE);
				}
			}
		});
		return view;
	}
	
	private void getData() {
		String[][] param = { { "getdirs1" }, { "courseid", know.know.courseid} };
		
		http.addSend(param, new SuceessValue() {
			@Override
			public void returnSuceess(String data) {
				if (data != null&&!data.equals("")) {
					Log.i("请求成功有数据我的课程目录外*******", data);
					// li is replaced as a whole; the row click handler then reads chapter ids from
					// the new list.
					li = JsonUtil.getArrayList(data);
					
					if (li != null&&!li.isEmpty()) {
						Log.i("请求成功*******",li.get(0).get("chaptername"));
						mAdatper = new ChapterAdatper(getActivity(),li);
						listviewzhang.setAdapter(mAdatper);
					}
						
				}
			}
		});
	}
	
	private void setTree(JSONArray arr, Node parentNode)
			throws JSONException {
		// Adds this level's length before recursing, so nested children are counted too.
		item_num+=arr.length();
		for (int i = 0; i < arr.length(); i++) {
			Node node = new Node();
			if (i == 0 && index == 0) {
				index = 1;
				conpyNode = node;
				node.setIscheck(true);
			}
			JSONObject object = arr.getJSONObject(i);
			node.setName(object.getString("chaptername"));
			node.setCode(object.getString("chapterid"));
			manager.addAfterChild(parentNode, node, null);
			if (!"[]".equals(object.getString("result"))) {
				setTree(object.getJSONArray("result"), node);
			}
		}
	}
	
	public void onTreeItemClick(Node node) {
		conpyNode.setIscheck(false);
		node.setIscheck(true);
		conpyNode = node;
		// treelv refers to the tree of the most recently tapped row, so that tree is the one
		// collapsed.
		treelv.setCollapsible();
		know.know.chapterid = node.getCode();
		know.getData();
	}
	
	
}
