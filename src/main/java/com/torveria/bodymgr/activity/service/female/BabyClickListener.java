/*
 * Opens page 3 of HYRequisiteActivity when its baby row is tapped; the hospital and mother rows
 * use pages 1 and 2.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;

/**
 * HYRequisiteActivity's row that opens the list of what the baby needs.
 */
class BabyClickListener implements View.OnClickListener {
	private final HYRequisiteActivity activity;

	BabyClickListener(HYRequisiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HYRequisiteActivity.openPage(activity, 3);
	}
}
