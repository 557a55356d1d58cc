/*
 * Sends a friend request off the UI thread. A loading view appears first. The service call then
 * reads the target id, remark text, group index, checked shares and identity value straight from
 * the activity. The result shows a toast and, on success, closes the flow.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.service.FriendService;

class FriendSendTask extends AsyncTask<Void, Void, Boolean> {

	final FriendManagerActivity activity;

	FriendSendTask(FriendManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return sendFriendRequest(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSendResult(result);
	}

	protected Boolean sendFriendRequest(Void... params) {
		return FriendService.getInstance(activity.getApplicationContext()).addFriend(activity.friend.getId(), activity.remarkInput.getText().toString(), activity.groupIndex, activity.checkedShares, activity.identityValue);
	}

	protected void showSendResult(Boolean param) {
		activity.hideLoading();
		if (param) {
			activity.showToast(R.string.send_success);
			// On success the class-level finishAll runs before this activity finishes itself.
			// Failure only shows an error toast.
			FriendManagerActivity.finishAll();
			activity.finish();
		} else {
			activity.showToast(R.string.send_error);
		}
	}

}
