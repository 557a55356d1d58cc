/*
 * Click handler that passes any click to the activity's saveRecord, whatever view was clicked.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

class Recording009Button3Listener implements View.OnClickListener
{
	final Recording009Activity activity;

	Recording009Button3Listener(final Recording009Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.saveRecord();
	}
}
