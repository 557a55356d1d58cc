package com.torveria.bodymgr.activity.msg;

import android.view.View;

/**
 * 返回
 */
class NavigateBackListener implements View.OnClickListener {

	private final NewFriendMsgActivity activity;

	NavigateBackListener(NewFriendMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
