/*
 * On click, checks the second check box, unchecks the first so only one stays checked, and sets
 * the record type to 0. The first item sets 1.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 第二项 (月经走了), 两项只选一项
 */
class PeriodSecondItemClickListener implements View.OnClickListener {

	private final Recording301Activity activity;

	PeriodSecondItemClickListener(Recording301Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording301Activity.getCheckBoxZero(activity).setChecked(false);
		Recording301Activity.getCheckBoxOne(activity).setChecked(true);
		Recording301Activity.setRecordType(activity, 0);
	}
}
