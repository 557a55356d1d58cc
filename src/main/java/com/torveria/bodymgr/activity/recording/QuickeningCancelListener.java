/*
 * On click, opens Recording021Activity's history chart through its static openHistoryChart.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 历史记录
 */
class QuickeningCancelListener implements View.OnClickListener {

	private final Recording021Activity activity;

	QuickeningCancelListener(Recording021Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording021Activity.openHistoryChart(activity);
	}
}
