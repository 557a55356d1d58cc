/*
 * Ruler callback for the heart rate screen: each new value is stored in currentValue and passed to
 * updateValue, and getValue returns the stored value.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording018RulerListener implements Ruler.RulerCallback
{
	final Recording018Activity activity;

	Recording018RulerListener(final Recording018Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onValueChanged(float value)
	{
		activity.currentValue = value;
		
		activity.updateValue(activity.currentValue);
	}
	
	@Override
	public float getValue()
	{
		return activity.currentValue;
	}
}
