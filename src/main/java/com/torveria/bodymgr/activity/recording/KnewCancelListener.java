/*
 * On a click on any view, opens Recording002Activity's history through its static openHistory.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 历史记录
 */
class KnewCancelListener implements View.OnClickListener {

	private final Recording002Activity activity;

	KnewCancelListener(Recording002Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording002Activity.openHistory(activity);
	}
}
