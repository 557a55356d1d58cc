/*
 * Sets the glucose recording screen up for post-meal entry when its check button becomes checked.
 * It swaps the turntable items, puts the stored post-meal value back on the ruler and changes the
 * caption text.
 */
package com.torveria.bodymgr.activity.recording;

import android.widget.CompoundButton;

import com.torveria.bodymgr.R;

class Recording006AfterSugarCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final Recording006Activity activity;

	Recording006AfterSugarCheckListener(final Recording006Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Unchecking does nothing here; the setup runs only for the button that has just become
		// checked.
		if (isChecked)
		{
			// Mode 1 makes the ruler listener's getValue answer with postMealValue instead of
			// fastingValue from now on.
			activity.mode = 1;

			// Both modes use the same 0..12 scale; only the item list differs.
			activity.turntable.setMinValue(0);
			activity.turntable.setMaxValue(12);
			activity.turntable.setItems(Recording006Activity.createPostMealItems());
			activity.ruler.setValue(activity.postMealValue);

			activity.afterMealText.setText(R.string.sugarcontentafter);
		}
	}
}
