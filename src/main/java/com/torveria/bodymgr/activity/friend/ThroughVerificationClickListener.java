/*
 * Opens the verification screen for one pending friend request, carrying the friend record and
 * message detail given at construction.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.MessageDetail;

class ThroughVerificationClickListener implements View.OnClickListener {

	final NewFriendActivity.RequestAdapter owner;

	/**
	 * Captured when the listener is built, so the click uses that request's record and detail.
	 */
	private final HealthRecord friend;

	private final MessageDetail detail;

	ThroughVerificationClickListener(NewFriendActivity.RequestAdapter owner, HealthRecord friend, MessageDetail detail) {
		this.owner = owner;
		this.friend = friend;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("friend", friend);
		bundle.putSerializable("detail", detail);
		intent.putExtras(bundle);
		intent.setClass(owner.activity, ThroughVerificationActivity.class);
		owner.activity.startActivity(intent);
	}

}
