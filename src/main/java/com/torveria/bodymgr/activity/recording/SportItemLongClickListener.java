/*
 * On a long press on a row, starts Recording200Activity's task with ACTION_DELETE_RECORD and the
 * row record's getCount value.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;
import android.widget.AdapterView;

/** Recording200Activity: a long press takes the sport off the day. */
class SportItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Recording200Activity activity;

	SportItemLongClickListener(Recording200Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Recording200Activity.startTask(activity, new Integer[] { Recording200Activity.ACTION_DELETE_RECORD,
				Recording200Activity.getAdapter(activity).getItem(position).getCount() });
		// Returning true consumes the long press, so the row's ordinary click does not also fire
		// and open the minutes dialog.
		return true;
	}
}
