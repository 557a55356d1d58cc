/*
 * Click handler that passes any click to the activity's openHistory, whatever view was clicked.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

class Recording009Button2Listener implements View.OnClickListener
{
	final Recording009Activity activity;

	Recording009Button2Listener(final Recording009Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.openHistory();
	}
}
