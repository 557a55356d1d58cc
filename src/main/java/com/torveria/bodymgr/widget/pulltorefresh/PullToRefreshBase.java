/*
 * Lays out a header TextView of zero height above a scrolling view that the subclass creates.
 * onInterceptTouchEvent takes over a gesture once a downward move passes the touch slop while the
 * subclass reports its top showing. onTouchEvent then sizes the header to half the pull distance.
 * On release it either holds the header open at 60 dp and calls the refresh listener, or collapses
 * it. The refreshing flag blocks new pulls until onRefreshComplete clears it and closes the
 * header.
 */
package com.torveria.bodymgr.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view under a header that a pull down at its top opens: released far enough, it
 * stays open and the OnRefreshListener runs until onRefreshComplete. Children given in a layout
 * go into the scrolling view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView headerView;
	private final T refreshableView;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels is the header height that arms a refresh: at density 2 it is 120 px,
		// which takes a 240 px pull.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// Calling super's addView keeps the header and the scrolling view as this layout's own
		// children; the override below would send later children into the scrolling view instead.
		super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// createRefreshableView runs from this constructor, before the subclass's field
		// initializers and constructor body, so it must not rely on the subclass's fields.
		refreshableView = createRefreshableView(context);
		super.addView(refreshableView, -1,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** Whether the view shows its top, so that a pull down opens the header. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = height;
		// The label is chosen by state: refreshing comes first, then whether the pull has reached
		// headerHeight.
		headerView.setText(refreshing ? "正在刷新…" : height >= headerHeight ? "松开刷新" : "下拉刷新");
		headerView.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no listener, or with a refresh in progress, every gesture is left to the children.
		if (refreshListener == null || refreshing) {
			return false;
		}
		// A drag starts only on a move more than touchSlop below the down point while the content
		// shows its top; once it starts, the rest of the gesture goes to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging
				&& ev.getY() - downY > touchSlop && isReadyForPull()) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header opens at half the finger's travel and never below zero: a 300 px pull
			// gives a 150 px header.
			setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// dragging is set only while a listener is present, so refreshListener is set here. A
			// header at least headerHeight tall starts the refresh and is held at exactly
			// headerHeight.
			if (headerView.getLayoutParams().height >= headerHeight) {
				refreshing = true;
				setHeaderHeight(headerHeight);
				refreshListener.onRefresh(this);
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}
}
