/*
 * In the new-friend title bar, only the right-hand text view opens the find-friend screen, the
 * same action as the add button. Every click counts as handled.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class NewFriendMenuListener implements OnViewClickListener {

	final NewFriendActivity activity;

	NewFriendMenuListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		if (view.getId() == R.id.rightTextView) {
			activity.openFindFriend();
		}
		return true;
	}

}
