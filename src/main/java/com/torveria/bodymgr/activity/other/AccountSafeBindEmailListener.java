/*
 * Forwards the click to AccountSafeActivity.openBindEmail; the clicked view is not read, only the
 * stored activity.
 */
package com.torveria.bodymgr.activity.other;

import android.view.View;

/**
 * 绑定邮箱
 */
class AccountSafeBindEmailListener implements View.OnClickListener {

	private final AccountSafeActivity activity;

	AccountSafeBindEmailListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountSafeActivity.openBindEmail(activity);
	}
}
