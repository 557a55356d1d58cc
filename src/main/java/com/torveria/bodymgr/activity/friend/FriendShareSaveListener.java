/*
 * Turns the checked share types into one string in the activity's reusable builder, then asks the
 * activity to load data with argument 1.
 */
package com.torveria.bodymgr.activity.friend;

import android.util.Log;
import android.view.View;

class FriendShareSaveListener implements View.OnClickListener {

	final FriendShareSettingActivity activity;

	FriendShareSettingActivity getActivity() {
		return activity;
	}

	FriendShareSaveListener(FriendShareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The builder is cleared first because it lives on the activity and still holds text from
		// earlier saves.
		activity.selectedIdsBuilder.delete(0, activity.selectedIdsBuilder.length());
		for (String value : activity.selectedIds) {
			activity.selectedIdsBuilder.append(value).append(",-1,");
		}
		// drop the trailing separator
		if (activity.selectedIdsBuilder.length() > 0) {
			// For example, types "3" and "5" build "3,-1,5,-1,", and this trim leaves "3,-1,5,-1".
			activity.selectedIdsBuilder.delete(activity.selectedIdsBuilder.length() - 1, activity.selectedIdsBuilder.length());
		}
		Log.i("test", "sb:" + activity.selectedIdsBuilder.toString());
		activity.loadData(1);
	}

}
