/*
 * Forwards the click to UserActivity.openGroup; the listener keeps only the activity reference.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

/**
 * 选择分组
 */
class GroupClickListener implements View.OnClickListener {

	private final UserActivity activity;

	GroupClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openGroup();
	}
}
