/*
 * One-method callback; the implementer loads the current page of data in getData.
 */
package com.ls.study.confign;

/**
 * 刷新和加载更多时回调，取数据
 */
public interface AllActivity {

	void getData();
}
