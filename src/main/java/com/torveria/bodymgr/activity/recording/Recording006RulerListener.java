/*
 * Ruler callback for the glucose screen that hands value changes to the activity and reports the
 * value for the current mode.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording006RulerListener implements Ruler.RulerCallback
{
	final Recording006Activity activity;

	Recording006RulerListener(final Recording006Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onValueChanged(float value)
	{
		activity.onValueChanged(value);
	}
	
	@Override
	public float getValue()
	{
		// Mode 0 gives fastingValue; any other mode, such as the 1 set by the post-meal check,
		// gives postMealValue.
		return (activity.mode == 0) ? activity.fastingValue : activity.postMealValue;
	}
}
