/*
 * Forwards each click to MainActivity's static closeActivity for the activity given at
 * construction.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 关闭
 */
class MainCloseListener implements View.OnClickListener {

	private final MainActivity activity;

	MainCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.closeActivity(activity);
	}
}
