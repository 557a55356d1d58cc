/*
 * On each click, saves Recording301Activity through its static saveFromInputs, which builds the
 * record from the current inputs.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 完成: 保存
 */
class PeriodDoneClickListener implements View.OnClickListener {

	private final Recording301Activity activity;

	PeriodDoneClickListener(Recording301Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording301Activity.saveFromInputs(activity);
	}
}
