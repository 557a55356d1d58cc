/*
 * Opens the date picker dialog, starting from the shared calendar's time and tied to dateText, and
 * hooks up the dismiss listener that recomputes the date-dependent values.
 */
package com.torveria.bodymgr.activity.recording;

import android.app.Dialog;
import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

class Recording009DatePickerListener implements View.OnClickListener
{
	final Recording009Activity activity;

	Recording009DatePickerListener(final Recording009Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		final Dialog dialog = CommonUtils.createPickerDialog(activity, 0, Recording009Activity.calendar.getTime(), activity.dateText);

		// The dismiss listener is set before show, so closing the dialog in any way runs the
		// refresh.
		dialog.setOnDismissListener(new Recording009DateDismissListener(this));

		dialog.show();
	}
}
