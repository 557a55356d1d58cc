/*
 * Opens page 2 of HYRequisiteActivity, the mother-items list, when its row is tapped; the hospital
 * and baby rows open pages 1 and 3.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;

/**
 * HYRequisiteActivity's row that opens the list of what the mother needs.
 */
class WomenClickListener implements View.OnClickListener {
	private final HYRequisiteActivity activity;

	WomenClickListener(HYRequisiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HYRequisiteActivity.openPage(activity, 2);
	}
}
