/*
 * Click handler that passes any click to the activity's openQuestion, whatever view was clicked.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

class Recording009Button1Listener implements View.OnClickListener
{
	final Recording009Activity activity;

	Recording009Button1Listener(final Recording009Activity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.openQuestion();
	}
}
