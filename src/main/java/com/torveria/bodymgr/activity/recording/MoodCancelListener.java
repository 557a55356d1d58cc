/*
 * On click, opens Recording001Activity's history through its static openHistory.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 历史记录
 */
class MoodCancelListener implements View.OnClickListener {

	private final Recording001Activity activity;

	MoodCancelListener(Recording001Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording001Activity.openHistory(activity);
	}
}
