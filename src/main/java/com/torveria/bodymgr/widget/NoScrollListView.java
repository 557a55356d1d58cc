/*
 * ListView that is always measured with an effectively unbounded AT_MOST height, so it grows to
 * the total height of its rows instead of scrolling itself.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mh = Integer.MAX_VALUE >> 2;
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
