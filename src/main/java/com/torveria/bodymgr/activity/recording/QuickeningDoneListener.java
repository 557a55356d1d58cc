/*
 * On each click, saves Recording021Activity's count through its static submit.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 完成: 保存
 */
class QuickeningDoneListener implements View.OnClickListener {

	private final Recording021Activity activity;

	QuickeningDoneListener(Recording021Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording021Activity.submit(activity);
	}
}
