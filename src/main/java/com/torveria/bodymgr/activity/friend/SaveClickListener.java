/*
 * Forwards the save click to ShareSetActivity.submitSelection; the listener holds only the
 * activity reference.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

/**
 * 保存共享设置
 */
class SaveClickListener implements View.OnClickListener {

	private final ShareSetActivity activity;

	SaveClickListener(ShareSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitSelection();
	}
}
