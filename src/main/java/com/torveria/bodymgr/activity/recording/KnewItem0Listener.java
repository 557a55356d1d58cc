/*
 * On click, checks the first check box, unchecks the second so exactly one stays checked, and sets
 * the record type to 1. KnewItem1Listener does the reverse with type 2.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 第一项 (有保护措施), 两项只选一项
 */
class KnewItem0Listener implements View.OnClickListener {

	private final Recording002Activity activity;

	KnewItem0Listener(Recording002Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording002Activity.getCheckBox0(activity).setChecked(true);
		Recording002Activity.getCheckBox1(activity).setChecked(false);
		Recording002Activity.setRecordType(activity, 1);
	}
}
