/*
 * Routes taps on BYParamsActivity's views by id. Any of the six date fields opens a date picker
 * seeded with the date it shows, the two length fields open number pickers, and the cancel and
 * save buttons close or save the screen.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;

/**
 * BYParamsActivity's views: the six dates open a date picker, cycle and period length their
 * pickers, cancel closes and save saves.
 */
class BYParamsClickListener implements View.OnClickListener {
	private final BYParamsActivity activity;

	BYParamsClickListener(BYParamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recentPeriodStartDateTextView:
		case R.id.programStartDateTextView:
		case R.id.pregnantDateTextView:
		case R.id.recentPeriodStartDateNoTextView:
		case R.id.programStartDateNoTextView:
		case R.id.pregnantDateNoTextView:
			// The tapped view is passed along so the picker can write its result back into that
			// same field.
			BYParamsActivity.showDatePicker(activity, (TextView) v, ActivityClickListener.dateOf((TextView) v));
			break;
		case R.id.MenstrualCycleEditText:
			BYParamsActivity.showCycleDaysPicker(activity);
			break;
		case R.id.menstrualPeriodDaysEditText:
			BYParamsActivity.showPeriodDaysPicker(activity);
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
