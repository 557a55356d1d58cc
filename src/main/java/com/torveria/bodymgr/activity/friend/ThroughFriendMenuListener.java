/*
 * Only the right-hand text view of the title bar triggers the activity's loadDetail. Other views
 * are ignored but still reported as handled.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class ThroughFriendMenuListener implements OnViewClickListener {

	final ThroughFriendManagerActivity activity;

	ThroughFriendMenuListener(ThroughFriendManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		if (view.getId() == R.id.rightTextView) {
			activity.loadDetail();
		}
		return true;
	}

}
