/*
 * Serves two kinds of view on Recording201Activity: the add view opens the food list, and any
 * other view opens a DatePickerDialog on the activity's selected Calendar.
 */
package com.torveria.bodymgr.activity.recording;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.Calendar;

/**
 * Recording201Activity: the add button opens the food list; the date opens a picker whose day
 * is then shown and loaded.
 */
class FoodClickListener implements View.OnClickListener {
	final Recording201Activity activity;

	FoodClickListener(Recording201Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			Recording201Activity.openFoods(activity);
			return;
		}
		final Calendar date = Recording201Activity.getSelectedDate(activity);
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// onDateSet sets year, month and day on the Calendar taken above, then updates the
				// date text and refreshes. Calendar and DatePicker both count months from 0, so
				// month passes through unchanged.
				date.set(year, month, day);
				Recording201Activity.getDateView(activity).setText(
						CommonUtils.getDateFormat().format(date.getTime()));
				Recording201Activity.refreshRecords(activity);
			}
		}, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE)).show();
	}
}
