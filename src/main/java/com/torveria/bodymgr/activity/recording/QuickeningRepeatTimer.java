/*
 * Repeats the count change while a button is held. The touch listeners change the count once
 * themselves and then call startRepeat. Repeating stops on cancel or once total runs out.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.CountDownTimer;

/**
 * 按住加减按钮时连续加减胎动次数: 按下时已加减一次, 按住超过 500 毫秒后每个间隔再加减一次
 */
class QuickeningRepeatTimer extends CountDownTimer {

	private static final long HOLD_DELAY = 500L;

	private final Recording021Activity activity;
	private final long total;
	private boolean plus;

	QuickeningRepeatTimer(Recording021Activity activity, long total, long interval) {
		super(total, interval);
		this.activity = activity;
		this.total = total;
	}

	/**
	 * 开始按住: true 为加, false 为减
	 */
	final void startRepeat(boolean plus) {
		this.plus = plus;
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The elapsed time gates the repeats. With an interval of 100, the ticks in the first 500
		// ms add nothing, so a quick tap changes the count exactly once.
		if (total - millisUntilFinished >= HOLD_DELAY) {
			Recording021Activity.adjustCount(activity, plus);
		}
	}

	@Override
	public void onFinish() {
	}
}
