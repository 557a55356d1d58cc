/*
 * When a number is picked, starts Recording200Activity's task with ACTION_ADD_RECORD, the record's
 * getCount value and the picked minutes, in that order.
 */
package com.torveria.bodymgr.activity.recording;

import android.widget.NumberPicker;

import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.widget.HeightPickerDialog;

/** Recording200Activity: logs the minutes picked for the sport. */
class SportTimeListener implements HeightPickerDialog.OnNumberSetListener {
	final Recording200Activity activity;
	final RecordSummary record;

	SportTimeListener(Recording200Activity activity, RecordSummary record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onNumberSet(NumberPicker picker, int value) {
		Recording200Activity.startTask(activity, new Integer[] { Recording200Activity.ACTION_ADD_RECORD,
				record.getCount(), value });
	}
}
