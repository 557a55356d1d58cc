/*
 * Builds an AlertDialog around a horizontal row of NumberPicker columns. The protected constructor
 * makes the empty row and the OK and Cancel buttons. addColumn appends each column, in order, to
 * both the row and the pickers list. OK calls onClick, which reads the pickers by index;
 * subclasses add their own columns and override onClick, and Cancel only closes.
 */
package com.torveria.bodymgr.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog of NumberPicker columns in a row, each followed by its label. This form picks a reminder's
 * repeat count (1 to MAX_REPEAT_COUNT, seeded by index) and repeat type (ReminderDialog.NO_REPEAT
 * to REPEAT_TIMES); HeightPickerDialog and WeightPickerDialog are its other forms.
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	public interface OnNumberPickedListener {
		void onNumberPicked(NumberPicker picker, int count, int type);
	}

	/** The most time rows a reminder has. */
	public static final int MAX_REPEAT_COUNT = 6;
	private static final String[] REPEAT_TYPES = { "无", "每天", "每周", "每月", "共" };

	protected final List<NumberPicker> pickers = new ArrayList<NumberPicker>();
	private final LinearLayout row;
	private OnNumberPickedListener listener;

	protected NumberPickerDialog(Context context, int titleRes) {
		super(context);
		setTitle(titleRes);
		row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		setView(row);
		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel),
				(DialogInterface.OnClickListener) null);
	}

	/**
	 * values: {repeat count - 1, repeat type}; labels: the text after each column.
	 */
	public NumberPickerDialog(Context context, int titleRes, String[] labels, int[] values,
			OnNumberPickedListener listener) {
		this(context, titleRes);
		this.listener = listener;
		// The count column shows the stored value plus one, e.g. values {2, 1} show 3 and the
		// second repeat type; onClick reports the shown count, not the index.
		addColumn(1, MAX_REPEAT_COUNT, values[0] + 1, null, labels[0]);
		addColumn(0, REPEAT_TYPES.length - 1, values[1], REPEAT_TYPES, labels[1]);
	}

	protected NumberPicker addColumn(int min, int max, int value, String[] displayedValues,
			String label) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// With an array, the picker shows those strings instead of numbers, and the array must
		// hold max - min + 1 entries, as REPEAT_TYPES does for 0 to 4; null shows plain numbers.
		picker.setDisplayedValues(displayedValues);
		// Set after the range so the value is taken within min to max.
		picker.setValue(value);
		// Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
		// rather than typing.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		row.addView(picker);
		if (label != null && label.length() > 0) {
			TextView text = new TextView(getContext());
			text.setText(label);
			row.addView(text);
		}
		pickers.add(picker);
		return picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			listener.onNumberPicked(pickers.get(0), pickers.get(0).getValue(),
					pickers.get(1).getValue());
		}
	}
}
