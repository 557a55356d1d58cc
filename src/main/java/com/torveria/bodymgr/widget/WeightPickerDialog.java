/*
 * Splits a float into a whole-number column and a tenths column, and on OK joins the two column
 * values with the separator into text.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Picks a number with one decimal, min to max: a whole-number column, the separator labels[1]
 * (".") and a 0-9 column, then the unit labels[0]. The listener gets the text, e.g. "60.5".
 */
public class WeightPickerDialog extends NumberPickerDialog {
	public interface TextPickedCallback {
		void onTextPicked(NumberPicker picker, String text);
	}

	private final TextPickedCallback callback;
	private final String separator;

	public WeightPickerDialog(Context context, int titleRes, int min, int max, String[] labels,
			float value, TextPickedCallback callback) {
		super(context, titleRes);
		this.callback = callback;
		this.separator = labels[1];
		// Rounds to tenths first, e.g. 60.46 becomes 605, which gives the columns 60 and 5.
		int tenths = Math.round(value * 10);
		addColumn(min, max, tenths / 10, null, separator);
		addColumn(0, 9, tenths % 10, null, labels[0]);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onTextPicked(pickers.get(0),
					pickers.get(0).getValue() + separator + pickers.get(1).getValue());
		}
	}
}
