/*
 * Routes title-bar clicks on the friend manager screen: only the right-hand text view triggers the
 * activity's save.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class FriendManagerMenuListener implements OnViewClickListener {

	final FriendManagerActivity activity;

	FriendManagerMenuListener(FriendManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		if (view.getId() == R.id.rightTextView) {
			activity.save();
		}
		// Returns true for every view, so the click always counts as handled.
		return true;
	}
}
