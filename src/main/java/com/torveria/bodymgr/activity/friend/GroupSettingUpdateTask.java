/*
 * Saves a friend's group id in the background through the activity's group service, reached via
 * the save listener that started the task. Success shows a toast, returns the id under "groupId"
 * with result code 1001 and finishes. Failure only shows an error toast and leaves the screen
 * open.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.AsyncTask;

import com.torveria.bodymgr.R;

class GroupSettingUpdateTask extends AsyncTask<Void, Void, Boolean> {
	final GroupSettingSaveListener owner;

	/**
	 * Fixed at creation, so a later change to the checkboxes does not affect this request.
	 */
	private final int groupId;

	GroupSettingUpdateTask(GroupSettingSaveListener owner, int groupId) {
		this.owner = owner;
		this.groupId = groupId;
	}

	@Override
	protected void onPreExecute() {
		owner.activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return updateGroup(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showUpdateResult(result);
	}

	protected Boolean updateGroup(Void... params) {
		return owner.activity.groupService.updateFriendGroup(owner.activity.friendId, groupId);
	}

	protected void showUpdateResult(Boolean param) {
		owner.activity.hideLoading();
		if (param) {
			owner.activity.showToast(R.string.update_success);
			Intent intent = new Intent();
			intent.putExtra("groupId", groupId);
			owner.activity.setResult(1001, intent);
			owner.activity.finish();
		} else {
			owner.activity.showToast(R.string.update_error);
		}
	}
}
