/*
 * Loads the chapter tree of the current course from the parent KnowLedgeFragment and shows it in a
 * TreeListView. The JSON reply is walked recursively into an in-memory tree state, and the first
 * top-level node starts out checked. Tapping a node moves the checked mark to it, writes its code
 * into know.know.chapterid and asks know to reload, so the parent fragment and this tree share
 * that chapter id.
 */
package com.ls.study.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tlv.InMemoryTreeStateManager;
import com.example.tlv.TreeListView;
import com.example.tlv.TreeStateManager;
import com.ls.study.activity.R;
import com.ls.study.adapter.TreeListAdatper;
import com.ls.study.confign.SuceessValue;
import com.ls.study.entity.Node;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterFragment extends AllNavFragment {
	private TreeListView lv;
	private TreeStateManager<Node> manager;
	private TreeListAdatper mAdatper;
	private int index = 0;
	private Node conpyNode;
	private KnowLedgeFragment know;

	public ChapterFragment(KnowLedgeFragment know) {
		this.know = know;
	}

	// 系统重建时使用，know在onAttach中取回
	public ChapterFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// After the system recreates the fragment, know is taken from the parent fragment; the
		// cast throws if the parent is a different type.
		know = (KnowLedgeFragment) getParentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup arg1,
			Bundle arg2) {
		View view = inflater.inflate(R.layout.chapter, null);
		manager = new InMemoryTreeStateManager<Node>();
		lv = (TreeListView) view.findViewById(R.id.lv);
		getData();
		return view;
	}

	private void getData() {
		// The first row is the action name and each later row is a key and value pair, here the
		// course id held by the parent.
		String[][] param = { { "getdirs" }, { "courseid", know.know.courseid } };
		http.addDialogSend(getActivity(), param, new SuceessValue() {
			@Override
			public void returnSuceess(String data) {
				if (data != null) {
					try {
						setTree(new JSONArray(data), null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mAdatper = new TreeListAdatper(getActivity(), manager, 3);
					mAdatper.setContext(ChapterFragment.this);
					lv.setAdapter(mAdatper);
					registerForContextMenu(lv);
				}
			}
		});
	}

	private void setTree(JSONArray arr, Node parentNode)
			throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			Node node = new Node();
			// index goes to 1 and stays there, so only the first node of the first call, the first
			// top-level chapter, is marked checked and kept as conpyNode.
			if (i == 0 && index == 0) {
				index = 1;
				conpyNode = node;
				node.setIscheck(true);
			}
			JSONObject object = arr.getJSONObject(i);
			node.setName(object.getString("chaptertitle"));
			node.setCode(object.getString("chapterid"));
			manager.addAfterChild(parentNode, node, null);
			// The "result" field holds the child chapters as an array; the literal "[]" means no
			// children, so recursion stops there.
			if (!"[]".equals(object.getString("result"))) {
				setTree(object.getJSONArray("result"), node);
			}
		}
	}

	public void onTreeItemClick(Node node) {
		// Relies on setTree having set conpyNode, so at least one node must have been loaded
		// before any tap.
		conpyNode.setIscheck(false);
		node.setIscheck(true);
		conpyNode = node;
		lv.setCollapsible();
		know.know.chapterid = node.getCode();
		know.getData();
	}

}
