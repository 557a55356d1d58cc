/*
 * Writes the picked number as text into a view chosen by whichever constructor was used.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveria.bodymgr.widget.HeightPickerDialog;

/** Shows the picked number: JQDXActivity's value, BatchTimeSettingActivity's repeat days. */
class NumberPickerListener implements HeightPickerDialog.OnNumberSetListener {
	final TextView view;

	NumberPickerListener(JQDXActivity activity) {
		// The view is looked up once here, so it must already exist when the listener is built.
		this.view = JQDXActivity.getValueView(activity);
	}

	NumberPickerListener(BatchTimeSettingActivity activity) {
		this.view = BatchTimeSettingActivity.getWeekText(activity);
	}

	@Override
	public void onNumberSet(NumberPicker picker, int value) {
		view.setText(String.valueOf(value));
	}
}
