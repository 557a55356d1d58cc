/*
 * Dialog button handler that starts a new ShareDeleteTask for its share on each click, passing
 * itself so the task can reach the activity.
 */
package com.torveria.bodymgr.activity.health;

import android.content.DialogInterface;

import com.torveria.bodymgr.model.BodyProfile;

class ShareDeleteClickListener implements DialogInterface.OnClickListener {

	final FriendShareItemDataActivity activity;

	private final BodyProfile share;

	ShareDeleteClickListener(FriendShareItemDataActivity activity, BodyProfile share) {
		this.activity = activity;
		this.share = share;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ShareDeleteTask(this, share).execute();
	}

}
