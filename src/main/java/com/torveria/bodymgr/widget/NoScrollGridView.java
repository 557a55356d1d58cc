/*
 * GridView that measures to the full height of its rows instead of scrolling. It can also report
 * touches that land outside its cells to an OnOutsideTouchListener.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView{
	private OnOutsideTouchListener outsideTouchListener;

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setOnOutsideTouchListener(OnOutsideTouchListener l){
		this.outsideTouchListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev){
		boolean result;
		if (this.outsideTouchListener != null) {
			// A disabled grid still consumes the touch when it is clickable or long-clickable,
			// without acting on it.
			if (!isEnabled()) {
				return (isClickable()) || (isLongClickable());
			}
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position == -1) {
				// GridView still processes the event, but its result is discarded and the
				// listener's answer is returned; the listener gets only the masked action, such as
				// ACTION_DOWN.
				super.onTouchEvent(ev);
				return this.outsideTouchListener.onOutsideTouch(ev.getActionMasked());
			}
			return super.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	public static abstract interface OnOutsideTouchListener{
		public abstract boolean onOutsideTouch(int actionMasked);
	}
}
