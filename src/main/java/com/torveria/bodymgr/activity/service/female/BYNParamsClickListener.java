/*
 * Routes clicks on BYNParamsActivity's views by view id. The two dates open a date picker at the
 * date they show, cancel closes the screen, and save calls the activity's save.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;

/**
 * BYNParamsActivity's views: the two dates open a date picker, cancel closes and save saves.
 */
class BYNParamsClickListener implements View.OnClickListener {
	private final BYNParamsActivity activity;

	BYNParamsClickListener(BYNParamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.programStartDateNoTextView:
		case R.id.pregnantDateNoTextView:
			// Both date views share one picker call; the clicked view decides which field gets the
			// result.
			BYNParamsActivity.showDatePicker(activity, (TextView) v, ActivityClickListener.dateOf((TextView) v));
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
