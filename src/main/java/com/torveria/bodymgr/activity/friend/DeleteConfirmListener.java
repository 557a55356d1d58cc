/*
 * On the dialog's confirm, starts the activity's task with a single string argument: the activity
 * user's id turned into text by String.valueOf.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.DialogInterface;

/**
 * 确认删除: 在后台删除这个好友
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final UserActivity activity;

	DeleteConfirmListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserActivity.runTask(activity, new String[]{String.valueOf(UserActivity.getUser(activity).getId())});
	}
}
