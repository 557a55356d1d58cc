/*
 * Number-picker callback that writes the chosen number of days as plain digits into the text view
 * it was built for, so 28 becomes "28".
 */
package com.torveria.bodymgr.activity.service.female;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveria.bodymgr.widget.HeightPickerDialog;

/**
 * Writes the number of days picked for a cycle or period length into its text view.
 */
class CycleCallback implements HeightPickerDialog.OnNumberSetListener {
	private final TextView view;

	CycleCallback(TextView view) {
		this.view = view;
	}

	@Override
	public void onNumberSet(NumberPicker picker, int value) {
		view.setText(String.valueOf(value));
	}
}
