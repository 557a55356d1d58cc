/*
 * A ScrollView that calls a listener whenever a scroll change leaves the bottom of the viewport at
 * or past the end of the scrollable content.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollBottomScrollView extends ScrollView {
	private OnScrollBottomListener listener;

	public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollBottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollBottomScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// y plus the visible height reaching the scroll range means the content's end is on
		// screen. This fires on every scroll change while that holds, so it can fire more than
		// once.
		if (null != listener && y + getHeight() >= computeVerticalScrollRange()) {
			listener.onScrollBottom();
		}
	}

	public void setListener(OnScrollBottomListener listener) {
		this.listener = listener;
	}

	public static interface OnScrollBottomListener {
		public void onScrollBottom();
	}
}
