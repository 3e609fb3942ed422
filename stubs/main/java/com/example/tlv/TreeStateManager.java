// Stand-in for the tree list view's TreeStateManager (com.example.tlv): holds a tree of ids and which of them are open.
package com.example.tlv;

import java.util.List;

public interface TreeStateManager<T> {
	/** Adds newChild under parent (null: at the top), after afterChild (null: last). */
	void addAfterChild(T parent, T newChild, T afterChild);

	/** The ids shown, in order: every top node and the children of each open node. */
	List<T> getVisibleList();

	TreeNodeInfo<T> getNodeInfo(T id);

	/** Opens (shows the children of) or closes the node. */
	void setExpanded(T id, boolean expanded);
}
