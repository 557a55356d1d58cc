/*
 * Forwards the click to Recording302Activity.saveRecording; the listener holds only the activity
 * it was created with.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 完成: 保存
 */
class DoneClickListener implements View.OnClickListener {

	private final Recording302Activity activity;

	DoneClickListener(Recording302Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording302Activity.saveRecording(activity);
	}
}
