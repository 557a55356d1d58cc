/*
 * Forwards every click straight to the activity's confirmDelete; the listener holds nothing but
 * the activity reference.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

/**
 * 删除好友: 先确认
 */
class DeleteClickListener implements View.OnClickListener {

	private final UserActivity activity;

	DeleteClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDelete();
	}
}
