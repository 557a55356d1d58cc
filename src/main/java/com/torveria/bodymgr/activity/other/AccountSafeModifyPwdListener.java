/*
 * Forwards the click to AccountSafeActivity.openModifyPwd; the clicked view is not read, only the
 * stored activity.
 */
package com.torveria.bodymgr.activity.other;

import android.view.View;

/**
 * 修改密码
 */
class AccountSafeModifyPwdListener implements View.OnClickListener {

	private final AccountSafeActivity activity;

	AccountSafeModifyPwdListener(AccountSafeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountSafeActivity.openModifyPwd(activity);
	}
}
