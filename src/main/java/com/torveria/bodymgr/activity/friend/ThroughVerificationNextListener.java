/*
 * Moves from the verification screen to the friend manager step. It forwards the same friend and
 * detail under the keys "friend" and "detail", the keys the row listener also used.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ThroughVerificationNextListener implements View.OnClickListener {

	final ThroughVerificationActivity activity;

	ThroughVerificationNextListener(ThroughVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("friend", activity.friend);
		bundle.putSerializable("detail", activity.detail);
		intent.putExtras(bundle);
		intent.setClass(activity, ThroughFriendManagerActivity.class);
		activity.startActivity(intent);
	}

}
