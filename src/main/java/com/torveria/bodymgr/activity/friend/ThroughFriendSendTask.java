/*
 * Accepts a friend application in the background. It passes the message detail, the friend's id
 * and name, the typed remark, the group index and the checked shares to the friend service.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.service.FriendService;

class ThroughFriendSendTask extends AsyncTask<Void, Void, Boolean> {

	final ThroughFriendManagerActivity activity;

	ThroughFriendSendTask(ThroughFriendManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return sendThroughRequest(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSendResult(result);
	}

	protected Boolean sendThroughRequest(Void... params) {
		return FriendService.getInstance(activity.getApplicationContext())
			.agreeFriendApply(activity.detail, activity.friend.getId(), activity.remarkEdit.getText().toString(), activity.friend.getName(), activity.groupIndex, activity.checks);
	}

	protected void showSendResult(Boolean result) {
		activity.hideLoading();
		if (result) {
			activity.showToast(R.string.send_success);
			// On success a toast is shown and the class-level finishAll runs before this activity
			// finishes. Failure only shows an error toast.
			ThroughFriendManagerActivity.finishAll();
			activity.finish();
		} else {
			activity.showToast(R.string.send_error);
		}
	}

}
