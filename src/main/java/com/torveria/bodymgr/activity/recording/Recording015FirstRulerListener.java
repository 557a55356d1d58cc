/*
 * Ruler callback that stores the ruler value, after valueFormat, in the activity's weight field
 * and shows it in heightText. It then recomputes the BMI from weight and height, and getValue
 * returns weight.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording015FirstRulerListener implements Ruler.RulerCallback
{
	final Recording015Activity activity;

	Recording015FirstRulerListener(final Recording015Activity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onValueChanged(final float newValue)
	{
		// The label gets the formatted text and the field gets that same text parsed back, so both
		// hold the value after valueFormat's rounding.
		activity.heightText.setText(activity.valueFormat.format(newValue));
		activity.weight = Float.valueOf(activity.valueFormat.format(newValue));
		activity.updateBmi(activity.weight, activity.height);
	}

	@Override
	public float getValue()
	{
		return activity.weight;
	}
}
