/*
 * Writes a time picked in a TimePickerDialog into the TextView given at construction, in 24-hour
 * hours:minutes form with both fields padded to two digits.
 */
package com.torveria.bodymgr.growth;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener{

	private final TextView timeView;
	
	TimeSetListener(TextView timeView){
		this.timeView = timeView;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		String hourStrting = null;
		String minuteStrting = null;
		// hourOfDay runs 0 to 23, so 9 and 5 become "09:05", while 14 and 30 stay "14:30".
		if (hourOfDay < 10) {
			hourStrting = "0" + hourOfDay;
		} else {
			hourStrting = hourOfDay + "";
		}

		if (minute < 10) {
			minuteStrting = "0" + minute;
		} else {
			minuteStrting = minute + "";
		}
		timeView.setText(hourStrting + ":" + minuteStrting);
	}

}
