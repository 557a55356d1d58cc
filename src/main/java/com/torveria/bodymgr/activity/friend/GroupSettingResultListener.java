/*
 * Returns the chosen group to the caller as an index under "index", with result code 1001, and
 * closes the screen.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.view.View;

class GroupSettingResultListener implements View.OnClickListener {
	
	final GroupSettingActivity activity;
	
	GroupSettingResultListener(GroupSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The checks are tested in order: check2 gives 1, check3 gives 2, check4 gives 3, and none
		// of them gives 0.
		int index = 0;
		if (activity.check2.isChecked()) {
			index = 1;
		} else if (activity.check3.isChecked()) {
			index = 2;
		} else if (activity.check4.isChecked()) {
			index = 3;
		}
		Intent intent = new Intent();
		intent.putExtra("index", index);
		activity.setResult(1001, intent);
		activity.finish();
	}

}
