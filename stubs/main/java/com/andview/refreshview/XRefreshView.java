// Stand-in for XRefreshView (com.andview.refreshview): a layout whose content refreshes on a pull down and loads more on a pull up.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
	private SimpleXRefreshListener listener;
	private boolean pullLoadEnable;
	private boolean autoRefreshPending;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	private boolean downAtTop;
	private boolean downAtEnd;
	private final Runnable autoRefresh = new Runnable() {
		public void run() {
			if (autoRefreshPending) startRefresh();
		}
	};

	public XRefreshView(Context context) {
		this(context, null);
	}

	public XRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setXRefreshViewListener(SimpleXRefreshListener listener) {
		this.listener = listener;
	}

	/** Whether a pull up at the end loads more. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/** Only false is known here: more is loaded on a pull up, never by itself. */
	public void setAutoLoadMore(boolean autoLoadMore) {
	}

	/** true: refreshes once, when shown, unless a refresh was started before. */
	public void setAutoRefresh(boolean autoRefresh) {
		autoRefreshPending = autoRefresh;
		if (autoRefresh && isAttachedToWindow()) post(this.autoRefresh);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoRefreshPending) post(autoRefresh);
	}

	public void startRefresh() {
		autoRefreshPending = false;
		refreshing = true;
		if (listener != null) listener.onRefresh();
	}

	/** Ends a refresh or a load, so that the next pull counts. */
	public void stopAllState() {
		refreshing = false;
		loading = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtTop = !canContentScroll(-1);
			downAtEnd = !canContentScroll(1);
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			float threshold = 50 * getResources().getDisplayMetrics().density;
			if (listener == null || refreshing || loading || Math.abs(dy) < threshold) break;
			if (dy > 0 && downAtTop) {
				listener.onRelease(dy);
				startRefresh();
			} else if (dy < 0 && downAtEnd && pullLoadEnable) {
				listener.onRelease(dy);
				loading = true;
				listener.onLoadMore(false);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean canContentScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) return true;
		}
		return false;
	}

	/** The events of the view: override the ones wanted. */
	public static class SimpleXRefreshListener {
		public void onRefresh() {
		}

		/** isSilence: loaded without the user asking (never, here). */
		public void onLoadMore(boolean isSilence) {
		}

		/** A pull let go; direction is its distance, positive downwards. */
		public void onRelease(float direction) {
		}
	}
}
