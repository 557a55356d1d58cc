/*
 * The positive button of the delete-friend dialog starts the background delete task, passing
 * itself as the route back to the activity.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.DialogInterface;

class MyFriendDeleteConfirmListener implements DialogInterface.OnClickListener {

	final MyFriendMenuListener owner;

	MyFriendDeleteConfirmListener(MyFriendMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new MyFriendDeleteTask(this).execute();
	}

}
