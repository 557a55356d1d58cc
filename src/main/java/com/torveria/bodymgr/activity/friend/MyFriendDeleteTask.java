/*
 * Deletes a friend in the background and closes the friend screen on success. The task reaches the
 * activity through three owner links: the confirm listener, the menu listener, then the screen's
 * click handler.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;

class MyFriendDeleteTask extends AsyncTask<Void, Void, Boolean> {

	final MyFriendDeleteConfirmListener owner;

	MyFriendDeleteTask(MyFriendDeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.owner.owner.activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteFriend(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showDeleteResult(result);
	}

	protected Boolean deleteFriend(Void... params) {
		// The delete call receives the friendOwner's type value as its argument.
		return owner.owner.owner.activity.dataService.deleteFriend(owner.owner.owner.activity.friendOwner.getType());
	}

	protected void showDeleteResult(Boolean param) {
		owner.owner.owner.activity.hideLoading();
		if (param) {
			owner.owner.owner.activity.showToast(R.string.delete_success);
			owner.owner.owner.activity.finish();
		} else {
			// On failure a toast is shown and the screen stays open.
			owner.owner.owner.activity.showToast(R.string.delete_error);
		}
	}

}
