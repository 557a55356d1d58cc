/*
 * Handles clicks on the authentication screen. A click on the view with id rightTextView reads the
 * trimmed remark text, puts the activity's friend object and the remark ("identityValue") into an
 * intent, and opens FriendManagerActivity. Every click returns true, whatever view was clicked.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * 添加好友界面中点击后一步事件，进入设置界面
 */
class FriendConfirmListener implements OnViewClickListener {

	final AuthenticationActivity activity;
	
	FriendConfirmListener(AuthenticationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onViewClick(View view) {
		switch(view.getId()) {
		case R.id.rightTextView:
			String remark = this.activity.remarkInput.getText().toString().trim();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("friend", this.activity.friend);
			intent.putExtras(bundle);
			intent.putExtra("identityValue", remark);
			intent.setClass(this.activity, FriendManagerActivity.class);
			this.activity.startActivity(intent);
			break;
		}
		return true;
	}
}
