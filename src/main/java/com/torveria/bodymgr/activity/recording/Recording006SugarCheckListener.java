/*
 * Sets the glucose recording screen up for fasting entry when its check button becomes checked. It
 * swaps in the fasting turntable items, puts the stored fasting value back on the ruler and
 * restores the plain caption.
 */
package com.torveria.bodymgr.activity.recording;

import android.widget.CompoundButton;

import com.torveria.bodymgr.R;

class Recording006SugarCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final Recording006Activity activity;

	Recording006SugarCheckListener(final Recording006Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// An unchecked event is ignored; only the button that has just become checked reconfigures
		// the screen.
		if(isChecked)
		{
			// Mode 0 makes the ruler listener's getValue answer with fastingValue, so this must be
			// set before the ruler is reused.
			activity.mode = 0;
			
			// Both modes use the same 0..12 scale; only the item list differs.
			activity.turntable.setMinValue(0);
			activity.turntable.setMaxValue(12);
			activity.turntable.setItems(Recording006Activity.createFastingItems());
			activity.ruler.setValue(activity.fastingValue);
			
			activity.afterMealText.setText(R.string.sugarcontent);
		}
	}
}
