/*
 * On click, opens Recording301Activity's history through its static openHistory.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 历史记录
 */
class PeriodCancelClickListener implements View.OnClickListener {

	private final Recording301Activity activity;

	PeriodCancelClickListener(Recording301Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording301Activity.openHistory(activity);
	}
}
