/*
 * Routes clicks on JQParamsActivity's views by view id. The three date views open a date picker at
 * the date they show, the cycle and period fields open their pickers, cancel closes the screen,
 * and save saves. dateOf is shared with the BY listeners.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * JQParamsActivity's views: the three dates open a date picker, cycle and period length their
 * pickers, cancel closes and save saves.
 */
class ActivityClickListener implements View.OnClickListener {
	private final JQParamsActivity activity;

	ActivityClickListener(JQParamsActivity activity) {
		this.activity = activity;
	}

	/** The date a date view shows, or today when it shows none; the picker starts there. */
	static Date dateOf(TextView view) {
		// Parses the view's text with CommonUtils' date format. Any text that doesn't parse falls
		// back to the current date, so the picker always gets a start date.
		try {
			return CommonUtils.getDateFormat().parse(view.getText().toString());
		} catch (ParseException e) {
			return new Date();
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall through and do nothing.
		switch (v.getId()) {
		case R.id.recentPeriodStartDateTextView:
		case R.id.recentPeriodStartDateNoTextView:
		case R.id.birthDateTextView:
			JQParamsActivity.showDatePicker(activity, (TextView) v, dateOf((TextView) v));
			break;
		case R.id.MenstrualCycleEditText:
			JQParamsActivity.showCycleDayPicker(activity);
			break;
		case R.id.menstrualPeriodDaysEditText:
			JQParamsActivity.showDayPicker(activity);
			break;
		case R.id.cancerButton:
			// Closes the screen without calling save, so unsaved edits are dropped.
			activity.finish();
			break;
		case R.id.saveButton:
			JQParamsActivity.save(activity);
			break;
		}
	}
}
