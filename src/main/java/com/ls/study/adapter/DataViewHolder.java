/*
 * Caches a row's child views by id so a recycled row can skip findViewById; getView returns null
 * for an id that was never set.
 */
package com.ls.study.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 一行中按id保存的控件
 */
public class DataViewHolder {

    private SparseArray<View> views = new SparseArray<View>();

    public void setView(int id, View view) {
        views.put(id, view);
    }

    public View getView(int id) {
        return views.get(id);
    }
}
