/*
 * Routes clicks on BYInnerParamsActivity's views by view id. The cycle and period fields reuse
 * JQInnerParamsActivity's static dialogs, the two dates open a date picker at the date they show,
 * cancel closes the screen, and save calls the activity's save.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;

/**
 * BYInnerParamsActivity's views: cycle and period length open the pickers of JQInnerParamsActivity,
 * the two dates a date picker, cancel closes and save saves.
 */
class BYInnerParamsClickListener implements View.OnClickListener {
	private final BYInnerParamsActivity activity;

	BYInnerParamsClickListener(BYInnerParamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.MenstrualCycleEditText:
			// The clicked field is passed along, so that dialog can write its chosen value into
			// this field.
			JQInnerParamsActivity.showCycleDialog(activity, (TextView) v);
			break;
		case R.id.menstrualPeriodDaysEditText:
			JQInnerParamsActivity.showPeriodDialog(activity, (TextView) v);
			break;
		case R.id.programStartDateTextView:
		case R.id.pregnantDateTextView:
			// dateOf opens the picker at the field's date, or at today when the text does not
			// parse.
			BYInnerParamsActivity.showDatePicker(activity, (TextView) v, ActivityClickListener.dateOf((TextView) v));
			break;
		case R.id.cancerButton:
			activity.finish();
			break;
		case R.id.saveButton:
			activity.save();
			break;
		}
	}
}
