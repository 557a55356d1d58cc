/*
 * Ruler callback for the ear temperature screen: every change is stored in temperature and shown
 * through updateDisplay, and getValue returns that stored value.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.widget.Ruler;

class Recording013RulerListener implements Ruler.RulerCallback
{
	final Recording013Activity activity;

	Recording013RulerListener(final Recording013Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onValueChanged(float value)
	{
		activity.temperature = value;
		
		activity.updateDisplay(activity.temperature);
	}
	
	@Override
	public float getValue()
	{
		return activity.temperature;
	}
}
