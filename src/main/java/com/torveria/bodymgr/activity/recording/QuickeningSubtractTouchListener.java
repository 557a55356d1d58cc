/*
 * Lowers the count once on ACTION_DOWN and starts the activity's hold timer in minus mode. Lifting
 * the finger or a cancelled gesture stops the timer.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.MotionEvent;
import android.view.View;

/**
 * 减按钮: 按下减一次, 按住连续减, 松开停止
 */
class QuickeningSubtractTouchListener implements View.OnTouchListener {

	private final Recording021Activity activity;

	QuickeningSubtractTouchListener(Recording021Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Recording021Activity.adjustCount(activity, false);
			Recording021Activity.getHoldTimer(activity).startRepeat(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Recording021Activity.getHoldTimer(activity).cancel();
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs alongside this listener.
		return false;
	}
}
