/*
 * Forwards the click to UserActivity.openShareSettings; the listener holds only the activity
 * reference.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

/**
 * 共享设置
 */
class ShareSetClickListener implements View.OnClickListener {

	private final UserActivity activity;

	ShareSetClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openShareSettings();
	}
}
