/*
 * Keeps JQParamsActivity's three mode check boxes exclusive by handing each newly checked box to
 * the activity, which clears the other two.
 */
package com.torveria.bodymgr.activity.service.female;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Checking one of JQParamsActivity's three mode boxes clears the other two.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final JQParamsActivity activity;

	CheckChangeListener(JQParamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a newly checked box is handed on; an uncheck, including one the activity makes
		// itself, does nothing here.
		if (isChecked) {
			activity.uncheckOthers((CheckBox) buttonView, isChecked);
		}
	}
}
