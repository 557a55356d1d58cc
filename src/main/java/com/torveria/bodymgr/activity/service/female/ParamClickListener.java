/*
 * Routes taps on JQInnerParamsActivity by id. The cycle and period length fields open number
 * pickers that write back into the tapped field, cancel closes the screen and save hands off to
 * the activity.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;

/**
 * JQInnerParamsActivity's views: cycle and period length open their pickers, cancel closes and
 * save saves.
 */
class ParamClickListener implements View.OnClickListener {
	private final JQInnerParamsActivity activity;

	ParamClickListener(JQInnerParamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cast to TextView is what gives the picker a field to write its number into.
		case R.id.MenstrualCycleEditText:
			JQInnerParamsActivity.showCycleDialog(activity, (TextView) v);
			break;
		case R.id.menstrualPeriodDaysEditText:
			JQInnerParamsActivity.showPeriodDialog(activity, (TextView) v);
			break;
		case R.id.cancerButton:
			activity.finish();
			break;
		case R.id.saveButton:
			JQInnerParamsActivity.saveParams(activity);
			break;
		}
	}
}
