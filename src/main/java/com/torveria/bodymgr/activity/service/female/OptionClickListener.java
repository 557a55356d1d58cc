/*
 * Handles TransModelActivity's four mode rows. The first row stores the plain mode right away;
 * each of the others opens its own setup screen through a negative code.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.DueDateParams;

/**
 * The four mode rows of TransModelActivity: item1 saves the plain mode (type 1) and closes; item2,
 * item3 and item4 open the menstrual, pregnancy-preparation and due-date screens.
 */
class OptionClickListener implements View.OnClickListener {
	private final TransModelActivity activity;

	OptionClickListener(TransModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
			// Reuses the activity's current parameters when it has some, so only the type changes.
			// Otherwise a fresh record for the current user is made and kept on the activity for
			// later taps.
			DueDateParams params = TransModelActivity.getPeriodParams(activity);
			if (params == null) {
				params = new DueDateParams();
				params.setUserId(AppState.instance.getCurrentUser(activity).getId());
				TransModelActivity.setPeriodParams(activity, params);
			}
			params.setType(1);
			TransModelActivity.runTask(activity, new DueDateParams[] { params });
			break;
		case R.id.item2:
			TransModelActivity.openTarget(activity, -2);
			break;
		case R.id.item3:
			TransModelActivity.openTarget(activity, -3);
			break;
		case R.id.item4:
			TransModelActivity.openTarget(activity, -4);
			break;
		}
	}
}
