/*
 * On each click, whichever view it is on, saves Recording002Activity's input through the
 * activity's static submit.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 完成: 保存
 */
class KnewDoneListener implements View.OnClickListener {

	private final Recording002Activity activity;

	KnewDoneListener(Recording002Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording002Activity.submit(activity);
	}
}
