/*
 * Handles clicks by telling its HistoryChartActivity to switch to the tab at index 1, no matter
 * which view was clicked.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

	class HistoryChartClickListener implements View.OnClickListener{
	final HistoryChartActivity activity;
	
	HistoryChartClickListener(HistoryChartActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
    	activity.switchTab(1);
	}
}
