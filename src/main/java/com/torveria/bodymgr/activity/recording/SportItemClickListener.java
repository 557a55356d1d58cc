/*
 * On a tap on a list row, passes that row's RecordSummary, taken from the activity's adapter, to
 * Recording200Activity.showInputDialog, which asks for the minutes.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;
import android.widget.AdapterView;

/** Recording200Activity: a logged sport asks for its minutes. */
class SportItemClickListener implements AdapterView.OnItemClickListener {
	final Recording200Activity activity;

	SportItemClickListener(Recording200Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Recording200Activity.showInputDialog(activity,
				Recording200Activity.getAdapter(activity).getItem(position));
	}
}
