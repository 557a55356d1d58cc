/*
 * Ruler callback for height on the height and weight screen: each change is stored, shown in
 * heightText and fed into the BMI calculation, and getValue returns the stored height.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording009FirstRulerListener implements Ruler.RulerCallback
{
	final Recording009Activity activity;

	Recording009FirstRulerListener(final Recording009Activity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onValueChanged(final float newValue)
	{
		// Formatting and parsing back rounds height to what integerFormat prints, so the stored
		// value, the label and the BMI all use the same number.
		activity.height = Float.valueOf(activity.integerFormat.format(newValue));
		
		activity.heightText.setText(activity.integerFormat.format(activity.height));
		
		activity.updateBmi(activity.weight, activity.height, Recording009Activity.calendar.getTime());
	}
	
	@Override
	public float getValue()
	{
		return activity.height;
	}
}
