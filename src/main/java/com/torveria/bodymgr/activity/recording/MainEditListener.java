/*
 * Forwards each click to MainActivity's static openEditActivity for the activity given at
 * construction.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 编辑常用记录
 */
class MainEditListener implements View.OnClickListener {

	private final MainActivity activity;

	MainEditListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.openEditActivity(activity);
	}
}
