/*
 * A click calls Recording302Activity.openHistoryChart; nothing is cancelled here, and the listener
 * keeps only the activity reference.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 历史记录
 */
class CancelClickListener implements View.OnClickListener {

	private final Recording302Activity activity;

	CancelClickListener(Recording302Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording302Activity.openHistoryChart(activity);
	}
}
