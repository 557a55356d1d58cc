/*
 * Raises the count once on ACTION_DOWN and starts the activity's hold timer in plus mode. Lifting
 * the finger or a cancelled gesture stops the timer.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.MotionEvent;
import android.view.View;

/**
 * 加按钮: 按下加一次, 按住连续加, 松开停止
 */
class QuickeningAddTouchListener implements View.OnTouchListener {

	private final Recording021Activity activity;

	QuickeningAddTouchListener(Recording021Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Recording021Activity.adjustCount(activity, true);
			Recording021Activity.getHoldTimer(activity).startRepeat(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Recording021Activity.getHoldTimer(activity).cancel();
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling, such as
		// its pressed state, still runs.
		return false;
	}
}
