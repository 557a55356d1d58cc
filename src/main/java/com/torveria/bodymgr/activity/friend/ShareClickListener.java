/*
 * Forwards the click to UserActivity.openShareData; the listener holds only the activity
 * reference.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

/**
 * 好友分享的数据
 */
class ShareClickListener implements View.OnClickListener {

	private final UserActivity activity;

	ShareClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openShareData();
	}
}
