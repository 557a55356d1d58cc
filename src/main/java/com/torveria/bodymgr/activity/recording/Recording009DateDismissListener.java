/*
 * Runs when the date picker dialog closes. It parses the date shown in dateText into the
 * activity's static calendar, then refreshes the turntable and the BMI for that date, using the
 * current weight and height.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.DialogInterface;

import com.torveria.bodymgr.growth.CommonUtils;

import java.text.ParseException;

class Recording009DateDismissListener implements DialogInterface.OnDismissListener
{
	final Recording009DatePickerListener listener;

	Recording009DateDismissListener(final Recording009DatePickerListener listener)
	{
		super();
		
		this.listener = listener;
	}

	@Override
	public void onDismiss(final DialogInterface dialog)
	{
		try
		{
			// The date is read back from dateText with the shared CommonUtils format, so the text
			// must be in that format to parse.
			Recording009Activity.calendar.setTime(CommonUtils.getDateFormat().parse(
					listener.activity.dateText.getText().toString()));

			Recording009Activity.getBmiThresholds(listener.activity.profile, Recording009Activity.calendar.getTime());
			Recording009Activity.getBmiLabels(listener.activity.profile, Recording009Activity.calendar.getTime());
			
			listener.activity.updateTurntable(Recording009Activity.calendar.getTime());
			
			listener.activity.updateBmi(listener.activity.weight, listener.activity.height,
					Recording009Activity.calendar.getTime());
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
}
