// Stand-in for the tree list view's InMemoryTreeStateManager (com.example.tlv): the tree kept in memory; new nodes are open.
package com.example.tlv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {
	private final List<T> roots = new ArrayList<T>();
	private final Map<T, List<T>> children = new HashMap<T, List<T>>();
	private final Map<T, Integer> levels = new HashMap<T, Integer>();
	private final Map<T, Boolean> expanded = new HashMap<T, Boolean>();

	@Override
	public void addAfterChild(T parent, T newChild, T afterChild) {
		if (levels.containsKey(newChild)) throw new IllegalArgumentException("already in the tree: " + newChild);
		if (parent != null && !levels.containsKey(parent)) throw new IllegalArgumentException("not in the tree: " + parent);
		List<T> siblings = parent == null ? roots : children.get(parent);
		int at = afterChild == null ? siblings.size() : siblings.indexOf(afterChild) + 1;
		if (at == 0 && afterChild != null) throw new IllegalArgumentException("not a child: " + afterChild);
		siblings.add(at, newChild);
		children.put(newChild, new ArrayList<T>());
		levels.put(newChild, parent == null ? 0 : levels.get(parent) + 1);
		expanded.put(newChild, true);
	}

	@Override
	public List<T> getVisibleList() {
		List<T> visible = new ArrayList<T>();
		addVisible(roots, visible);
		return visible;
	}

	private void addVisible(List<T> nodes, List<T> visible) {
		for (T node : nodes) {
			visible.add(node);
			if (expanded.get(node)) addVisible(children.get(node), visible);
		}
	}

	@Override
	public TreeNodeInfo<T> getNodeInfo(T id) {
		return new TreeNodeInfo<T>(id, levels.get(id), !children.get(id).isEmpty(), expanded.get(id));
	}

	@Override
	public void setExpanded(T id, boolean open) {
		expanded.put(id, open);
	}
}
