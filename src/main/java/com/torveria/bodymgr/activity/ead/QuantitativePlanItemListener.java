/*
 * Logs a sport in two steps. Picking a sport stores it and opens a minutes dialog with this
 * listener as its callback. When a number is set, a type 2 task logs that amount for the stored
 * sport on the activity's date.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.NumberPicker;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.widget.DigitPickerDialog;
import com.torveria.bodymgr.widget.HeightPickerDialog;

/** QuantitativePlanActivity: a picked sport asks for its minutes, then is logged on the plan's day. */
class QuantitativePlanItemListener implements PlanSportsAdapter.OnSportPickListener,
		HeightPickerDialog.OnNumberSetListener {
	final QuantitativePlanActivity activity;
	/**
	 * Holds the last picked sport between the two calls, so onNumberSet must follow onSportPicked;
	 * a later pick replaces it.
	 */
	private RecordSummary sport;

	QuantitativePlanItemListener(QuantitativePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSportPicked(RecordSummary sport) {
		this.sport = sport;
		DigitPickerDialog dialog = new DigitPickerDialog(activity, R.string.recording_sp,
				new String[] { "", "", "" }, 30, this);
		dialog.setMessage("请录入运动时间(分钟)\n" + sport.getLabel());
		dialog.show();
	}

	@Override
	public void onNumberSet(NumberPicker picker, int value) {
		TaskParam param = new TaskParam();
		param.type = 2;
		// The task's id comes from the sport's getCount value.
		param.id = sport.getCount();
		param.amount = value;
		// The date is read when the number is set, not when the sport was picked.
		param.date = QuantitativePlanActivity.getDate(activity);
		QuantitativePlanActivity.executeTask(activity, new TaskParam[] { param });
	}
}
