/*
 * Keeps BYParamsActivity's two mode check boxes exclusive: one listener serves both boxes, and
 * checking either box clears the other.
 */
package com.torveria.bodymgr.activity.service.female;

import android.widget.CompoundButton;

/**
 * BYParamsActivity's two mode boxes: checking one clears the other.
 */
class BYParamsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final BYParamsActivity activity;

	BYParamsCheckedListener(BYParamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check acts. Clearing the other box calls back here with false, and this guard
		// ignores that call, so the two boxes never bounce.
		if (isChecked) {
			if (buttonView == BYParamsActivity.getCycleCheckBox(activity)) {
				BYParamsActivity.getCycleNoCheckBox(activity).setChecked(false);
			} else {
				BYParamsActivity.getCycleCheckBox(activity).setChecked(false);
			}
		}
	}
}
