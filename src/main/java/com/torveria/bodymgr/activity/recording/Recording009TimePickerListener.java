/*
 * Opens the time picker dialog, starting from the shared calendar's time and tied to timeText; no
 * dismiss listener is attached, so no refresh follows.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

class Recording009TimePickerListener implements View.OnClickListener
{
	final Recording009Activity activity;

	Recording009TimePickerListener(final Recording009Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		CommonUtils.createPickerDialog(activity, 1, Recording009Activity.calendar.getTime(), activity.timeText).show();
	}
}
