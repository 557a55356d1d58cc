/*
 * A ScrollView that lets its first child be pulled past the top or bottom with resistance and
 * animates it back on release. dispatchTouchEvent records the child's bounds when an overscroll
 * drag starts, shifts the child by a third of each move, and restores the bounds on ACTION_UP;
 * normal scrolling still runs through the superclass.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class SpringBackScrollView extends ScrollView {
	private View child;
	private int lastY = 0;
	private int downY = 0;
	private int currentY = 0;
	private int deltaY = 0;
	private Rect originalBounds = new Rect();

	public SpringBackScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpringBackScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpringBackScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no child, touches pass straight to ScrollView.
		if (getChildCount() > 0) {
			child = getChildAt(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;

		if(child == null) {
			return super.dispatchTouchEvent(ev);
		}

		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downY = (int) ev.getY();
				lastY = downY;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				currentY = (int) ev.getY();
				// Positive when the finger moves up, e.g. from 300 to 270 gives 30.
				deltaY = lastY - currentY;

				lastY = currentY;

				// only pull the child when scrolled to the top or the bottom
				if(getScrollY() == 0 || child.getMeasuredHeight() - getHeight() <= getScrollY()) {
					// The bounds are captured once per gesture, at the first overscrolled move, so
					// the child returns to its true layout position.
					if(originalBounds.isEmpty()) {
						originalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
					}
					// Moving a third of the finger distance gives resistance: a 30 px pull shifts
					// the child by 10 px.
					child.layout(child.getLeft(), child.getTop()-deltaY/3, child.getRight(), child.getBottom()-deltaY/3);
				}

				break;
			}

			case MotionEvent.ACTION_UP: {
				if(!originalBounds.isEmpty()) {
					// The animation is set before the child is laid back at its original bounds,
					// and lasts 150 ms with an accelerating curve.
					springBack();
					child.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
				}

				downY = 0;
				currentY = 0;
				originalBounds.setEmpty();
				break;
			}
		}

		// Every event, including the ones used above, still reaches ScrollView so that normal
		// scrolling works.
		ret = super.dispatchTouchEvent(ev);
		return ret;
	}

	private void springBack() {
		TranslateAnimation am = new TranslateAnimation(0, 0, child.getTop(), originalBounds.top);
		am.setDuration(150);
		am.setInterpolator(new AccelerateInterpolator());
		child.setAnimation(am);
	}
}
