/*
 * Formats a date picked in a DatePickerDialog as year-month-day, with the month and day padded to
 * two digits, and writes it into the TextView given at construction.
 */
package com.torveria.bodymgr.growth;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final TextView dateView;

	DateSetListener(TextView dateView) {
		this.dateView = dateView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String month = null;
		String date = null;
		// The picker's month is zero-based, so 1 is added before padding; monthOfYear 2 and
		// dayOfMonth 5 become "03" and "05".
		if ((monthOfYear + 1) < 10) {
			month = "0" + (monthOfYear + 1);
		} else {
			month = (monthOfYear + 1) + "";
		}

		if (dayOfMonth < 10) {
			date = "0" + dayOfMonth;
		} else {
			date = dayOfMonth + "";
		}
		dateView.setText(year + "-" + month + "-" + date);

	}
}
