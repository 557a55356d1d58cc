/*
 * One-column picker that reports the chosen value to an OnNumberSetListener on OK;
 * DigitPickerDialog uses the same listener interface.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Picks one whole number from min to max, shown with its unit.
 */
public class HeightPickerDialog extends NumberPickerDialog {
	public interface OnNumberSetListener {
		void onNumberSet(NumberPicker picker, int value);
	}

	private final OnNumberSetListener listener;

	public HeightPickerDialog(Context context, int titleRes, int min, int max, String unit,
			int value, OnNumberSetListener listener) {
		super(context, titleRes);
		this.listener = listener;
		addColumn(min, max, value, null, unit);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener, OK only closes the dialog.
		if (listener != null) {
			listener.onNumberSet(pickers.get(0), pickers.get(0).getValue());
		}
	}
}
