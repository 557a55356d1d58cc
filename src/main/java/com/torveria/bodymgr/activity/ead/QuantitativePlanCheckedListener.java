/*
 * Starts a type 1 task with the category id matching the button that became checked.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.CompoundButton;

import com.torveria.bodymgr.R;

/**
 * QuantitativePlanActivity: the checked category loads its sports (the category ids of the
 * sport library, as Fragment1015 has them).
 */
class QuantitativePlanCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final QuantitativePlanActivity activity;

	QuantitativePlanCheckedListener(QuantitativePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking a button fires this listener too; returning here means only the newly checked
		// button starts a task.
		if (!isChecked) {
			return;
		}
		TaskParam param = new TaskParam();
		param.type = 1;
		switch (button.getId()) {
		case R.id.sports:
			param.id = 200;
			break;
		case R.id.basiclife:
			param.id = 600;
			break;
		case R.id.domesticactivities:
			param.id = 500;
			break;
		case R.id.transportationactivities:
			param.id = 300;
			break;
		case R.id.occupationalactivities1:
			param.id = 400;
			break;
		default:
			// Any button id not listed, including the first category's, gets id 100.
			param.id = 100;
			break;
		}
		QuantitativePlanActivity.executeTask(activity, new TaskParam[] { param });
	}
}
