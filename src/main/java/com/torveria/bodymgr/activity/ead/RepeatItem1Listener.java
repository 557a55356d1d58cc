/*
 * Opens the activity's date picker for the date text view, starting from today each time rather
 * than from the date already shown.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;

import java.util.Date;

/** BatchTimeSettingActivity: the first row picks the start date. */
class RepeatItem1Listener implements View.OnClickListener {
	final BatchTimeSettingActivity activity;

	RepeatItem1Listener(BatchTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BatchTimeSettingActivity.showDatePicker(activity, (TextView) activity.findViewById(R.id.date), new Date());
	}
}
