/*
 * Click handler that asks the owning history chart activity to switch to tab 2, whatever view was
 * clicked.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

class HistoryChartClickListener2 implements View.OnClickListener
{
	final HistoryChartActivity activity;

	HistoryChartClickListener2(final HistoryChartActivity activity)
	{
		super();
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.switchTab(2);		
	}
}
