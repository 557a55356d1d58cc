/*
 * Ruler callback for weight on the height and weight screen: each change is stored, shown in
 * weightText and used to recompute the BMI, and getValue returns the stored weight.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording009SecondRulerListener implements Ruler.RulerCallback
{
	final Recording009Activity activity;

	Recording009SecondRulerListener(final Recording009Activity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onValueChanged(final float newValue)
	{
		// Formatting and parsing back keeps weight at the precision decimalFormat prints, so
		// label, field and BMI agree.
		activity.weight = Float.valueOf(activity.decimalFormat.format(newValue));
		
		activity.weightText.setText(activity.decimalFormat.format(activity.weight));
		
		activity.updateBmi(activity.weight, activity.height, Recording009Activity.calendar.getTime());
	}
	
	@Override
	public float getValue()
	{
		return activity.weight;
	}
}
