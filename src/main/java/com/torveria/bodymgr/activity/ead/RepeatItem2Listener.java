/*
 * Opens the activity's repeat dialog when the second row is clicked; the clicked view itself is
 * not read.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

/** BatchTimeSettingActivity: the second row picks the days to repeat. */
class RepeatItem2Listener implements View.OnClickListener {
	final BatchTimeSettingActivity activity;

	RepeatItem2Listener(BatchTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BatchTimeSettingActivity.showRepeatDialog(activity);
	}
}
