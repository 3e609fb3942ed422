/*
 * Base activity that runs page setup in a fixed order from onCreate. getIntentValue reads any
 * extras and gates the rest: when it returns false, no layout is set and no views are bound.
 * Otherwise setContent, setupView and setModel run in turn, so views exist before setModel loads
 * data into them.
 */
package com.ls.study.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面基类：按 ActivityPageSetting 的顺序加载页面
 */
public abstract class BaseNewActivity extends Activity implements ActivityPageSetting {
    /**
     * Set to this activity in onCreate so that subclasses can reach the activity from inner
     * listeners, where "this" means the listener.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // setContent must come before setupView, because the find-by-id helpers below return null
        // until a layout is set.
        if (getIntentValue()) {
            setContent();
            setupView();
            setModel();
        }
    }

    /**
     * Casts the found view, so an id that belongs to a view of another type throws
     * ClassCastException.
     */
    public ImageView getImageView(int id) {
        return (ImageView) findViewById(id);
    }

    public TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    public EditText getEdit(int id) {
        return (EditText) findViewById(id);
    }
}
