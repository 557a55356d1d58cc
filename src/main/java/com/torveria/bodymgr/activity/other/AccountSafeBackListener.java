/*
 * Forwards the click to AccountSafeActivity.closeActivity; the listener holds only the activity it
 * was built with.
 */
package com.torveria.bodymgr.activity.other;

import android.view.View;

/**
 * 返回
 */
class AccountSafeBackListener implements View.OnClickListener {

	private final AccountSafeActivity activity;

	AccountSafeBackListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountSafeActivity.closeActivity(activity);
	}
}
