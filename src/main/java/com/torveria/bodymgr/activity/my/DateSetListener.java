/*
 * Copies the date picked in a DatePickerDialog into the activity's birth fields and shows it in
 * birthdayValue as year-month-day.
 */
package com.torveria.bodymgr.activity.my;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener{

	final ChangeInformationActivity activity;
	
	DateSetListener(ChangeInformationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
		activity.birthYear    = arg1;
		activity.birthMonth   = arg2 ; 
		activity.birthDay     = arg3;
		
		// The picker's month is zero-based, so it is stored as is and shown plus one: picking 5
		// March 2000 stores 2000, 2, 5 and displays 2000-3-5.
		activity.birthdayValue.setText(activity.birthYear
				+ "-" + (activity.birthMonth + 1)
				+ "-" + activity.birthDay);
	}

}
