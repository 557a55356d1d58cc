/*
 * Starts AuthenticationActivity from FriendDataActivity, with the activity's friend as a
 * Serializable extra under the key "friend"; activity.friend is read at click time, so the latest
 * value is sent.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 陌生人资料界面中点击添加好友事件，进入验证信息界面
 */
class AddFriendClickListener implements View.OnClickListener {

	final FriendDataActivity activity;

	AddFriendClickListener(FriendDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("friend", activity.friend);
		intent.putExtras(bundle);
		intent.setClass(activity, AuthenticationActivity.class);
		activity.startActivity(intent);
	}

}
