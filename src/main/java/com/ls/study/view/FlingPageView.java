/*
 * Carousel gallery that moves one page at a time and advances itself on a fixed period, while a
 * row of dots in a header marks the current item. Attaching to a window starts a timer on a
 * Handler that reposts itself, and detaching removes it. init must be called with the header view
 * before dots appear, because only init installs the selection listener that redraws them.
 */
package com.ls.study.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ls.study.activity.R;
import com.ls.study.adapter.HeaderAdapter;
import com.ls.study.confign.Confign;

/**
 * 轮播图：一次翻一页，每Confign.setNavAminTime毫秒自动翻到下一张；header中的ll_header_selected显示当前位置的点
 */
public class FlingPageView extends Gallery {

	private LinearLayout selected;
	private Handler handler = new Handler();
	/**
	 * Reposts itself after every step, so one post keeps it running until removeCallbacks runs in
	 * onDetachedFromWindow; with an empty adapter it only waits for the next period.
	 */
	private Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 0) {
				setSelection(getSelectedItemPosition() + 1);
			}
			handler.postDelayed(this, Confign.setNavAminTime);
		}
	};

	public FlingPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns this so the call can be chained after finding the view.
	 */
	public FlingPageView init(View header) {
		selected = (LinearLayout) header.findViewById(R.id.ll_header_selected);
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setPoint(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return this;
	}

	// 当前位置的点
	private void setPoint(int position) {
		if (selected == null) {
			return;
		}
		selected.removeAllViews();
		// The dot count comes from the adapter's getSize, not getCount, and the position is taken
		// modulo it: position 3 with size 2 lights dot 1. With size 0 the loop body never runs, so
		// the modulo never divides by zero.
		int size = ((HeaderAdapter) getAdapter()).getSize();
		for (int i = 0; i < size; i++) {
			ImageView point = new ImageView(getContext());
			point.setImageResource(i == position % size ? R.drawable.icon_carouse_this
					: R.drawable.icon_carousel_default);
			point.setPadding(5, 0, 5, 0);
			selected.addView(point);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 一次只翻一页
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.postDelayed(turn, Confign.setNavAminTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed before super so the timer stops posting selections to a view that is leaving its
		// window.
		handler.removeCallbacks(turn);
		super.onDetachedFromWindow();
	}
}
