/*
 * Writes the picked text into its view and the converted value into the paired kcal view.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.WeightPickerDialog;

/** NLGLMDActivity: shows the picked kg a month, and beside it the kcal a day it makes. */
class FloatInputListener implements WeightPickerDialog.TextPickedCallback {
	final NLGLMDActivity activity;
	final TextView view;

	FloatInputListener(NLGLMDActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onTextPicked(NumberPicker picker, String text) {
		view.setText(text);
		// The first value view pairs with the value10 view; any other view pairs with the value40
		// view.
		TextView kcalView = view == NLGLMDActivity.getValue1View(activity) ? NLGLMDActivity.getValue10View(activity)
				: NLGLMDActivity.getValue40View(activity);
		// Float.valueOf needs the picked text to be a number; convertUnit's result is shown
		// through the integer format.
		kcalView.setText(CommonUtils.getIntegerFormat().format(CommonUtils.convertUnit(Float.valueOf(text))));
	}
}
