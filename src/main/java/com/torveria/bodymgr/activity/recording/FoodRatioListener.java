/*
 * Holds the item chosen when the dialog opened; when a number is set, it starts the activity's
 * task with "1", the item's count, its title and the picked value, all as strings.
 */
package com.torveria.bodymgr.activity.recording;

import android.widget.NumberPicker;

import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.widget.HeightPickerDialog;

/** Recording201Activity: logs the picked percent of the food or cookbook. */
class FoodRatioListener implements HeightPickerDialog.OnNumberSetListener {
	final Recording201Activity activity;
	final ItemDetail item;

	FoodRatioListener(Recording201Activity activity, ItemDetail item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onNumberSet(NumberPicker picker, int value) {
		Recording201Activity.startTask(activity, new String[] { "1", String.valueOf(item.getCount()),
				item.getTitle(), String.valueOf(value) });
	}
}
