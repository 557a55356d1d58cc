/*
 * Ruler callback that shows the formatted ruler value in weightText, stores the parsed-back value
 * in the activity's height field and recomputes the BMI; getValue returns height.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording015SecondRulerListener implements Ruler.RulerCallback
{
	final Recording015Activity activity;

	Recording015SecondRulerListener(final Recording015Activity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onValueChanged(final float newValue)
	{
		activity.weightText.setText(activity.valueFormat.format(newValue));
		// Parsing the formatted text keeps the stored value equal to what the label shows, after
		// valueFormat's rounding.
		activity.height = Float.valueOf(activity.valueFormat.format(newValue));
		activity.updateBmi(activity.weight, activity.height);
	}

	@Override
	public float getValue()
	{
		return activity.height;
	}
}
