/*
 * Opens page 1 of HYRequisiteActivity, the hospital-items list, when its row is tapped; the mother
 * and baby rows open pages 2 and 3.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;

/**
 * HYRequisiteActivity's row that opens the list of what to take into hospital.
 */
class EnterClickListener implements View.OnClickListener {
	private final HYRequisiteActivity activity;

	EnterClickListener(HYRequisiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HYRequisiteActivity.openPage(activity, 1);
	}
}
