/*
 * Keeps at most one of boxes 5 to 8 checked at a time.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * STTJActivity: boxes 5 to 8 (early, middle, late pregnancy, nursing) are one at a time, so
 * checking one clears the other three.
 */
class STTJCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final STTJActivity activity;

	STTJCheckedListener(STTJActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// When this listener is on the other boxes too, clearing them calls it again with
		// isChecked false; returning here stops that from clearing the box just checked.
		if (!isChecked) {
			return;
		}
		for (CheckBox box : new CheckBox[] { STTJActivity.getCheckBox5(activity), STTJActivity.getCheckBox6(activity),
				STTJActivity.getCheckBox7(activity), STTJActivity.getCheckBox8(activity) }) {
			if (box != button) {
				box.setChecked(false);
			}
		}
	}
}
