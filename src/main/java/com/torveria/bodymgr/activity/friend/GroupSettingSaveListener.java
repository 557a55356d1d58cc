/*
 * Maps the checked group option to an id and starts a background update of the friend's group with
 * it.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

class GroupSettingSaveListener implements View.OnClickListener {

	final FriendGroupSettingActivity activity;

	GroupSettingSaveListener(FriendGroupSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same order as the options: check2 is 1, check3 is 2, check4 is 3, and none of them is 0.
		int groupId = 0;
		if (activity.check2.isChecked()) {
			groupId = 1;
		} else if (activity.check3.isChecked()) {
			groupId = 2;
		} else if (activity.check4.isChecked()) {
			groupId = 3;
		}
		new GroupSettingUpdateTask(this, groupId).execute();
	}

}
