/*
 * On each click, saves the mood input through Recording001Activity's static submit.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 完成: 保存心情
 */
class MoodDoneListener implements View.OnClickListener {

	private final Recording001Activity activity;

	MoodDoneListener(Recording001Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording001Activity.submit(activity);
	}
}
