/*
 * Splits the start value into decimal digits, one per column, and on OK rebuilds the number from
 * the columns, reporting it through HeightPickerDialog's listener.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Picks a whole number digit by digit: one 0-9 column for each label (the label follows its
 * digit), most significant first, so four labels pick 0 to 9999.
 */
public class DigitPickerDialog extends NumberPickerDialog {

	private final HeightPickerDialog.OnNumberSetListener listener;

	public DigitPickerDialog(Context context, int titleRes, String[] labels, int value,
			HeightPickerDialog.OnNumberSetListener listener) {
		super(context, titleRes);
		this.listener = listener;
		// e.g. four labels and value 1234: unit starts at 1000 and the columns get 1, 2, 3, 4;
		// digits above the top column are dropped, so 12345 shows 2345.
		int unit = (int) Math.pow(10, labels.length - 1);
		for (String label : labels) {
			addColumn(0, 9, value / unit % 10, null, label);
			unit /= 10;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int value = 0;
		for (int i = 0; i < pickers.size(); i++) {
			value = value * 10 + pickers.get(i).getValue();
		}
		if (listener != null) {
			listener.onNumberSet(pickers.get(0), value);
		}
	}
}
