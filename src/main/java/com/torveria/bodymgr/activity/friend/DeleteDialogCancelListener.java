/*
 * Handles the negative button of the delete-friend dialog by dismissing it, so nothing is deleted.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {

	final MyFriendMenuListener owner;

	DeleteDialogCancelListener(MyFriendMenuListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
