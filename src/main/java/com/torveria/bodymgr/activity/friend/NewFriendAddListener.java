/*
 * A click on the add view opens the find-friend screen through the activity.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

class NewFriendAddListener implements View.OnClickListener {

	final NewFriendActivity activity;

	NewFriendAddListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		activity.openFindFriend();
	}

}
