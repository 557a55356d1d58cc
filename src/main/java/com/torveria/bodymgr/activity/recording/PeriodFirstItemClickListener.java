/*
 * On click, checks the first check box, unchecks the second so only one stays checked, and sets
 * the record type to 1. The second item sets 0, not 2.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 第一项 (月经来了), 两项只选一项
 */
class PeriodFirstItemClickListener implements View.OnClickListener {

	private final Recording301Activity activity;

	PeriodFirstItemClickListener(Recording301Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording301Activity.getCheckBoxZero(activity).setChecked(true);
		Recording301Activity.getCheckBoxOne(activity).setChecked(false);
		Recording301Activity.setRecordType(activity, 1);
	}
}
