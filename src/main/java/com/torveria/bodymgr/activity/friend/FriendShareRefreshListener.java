/*
 * Pull-to-refresh on the friend share list asks the activity to reload its messages with the flag
 * set to true.
 */
package com.torveria.bodymgr.activity.friend;

import android.widget.ListView;

import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase;

class FriendShareRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final FriendShareActivity activity;

	FriendShareRefreshListener(FriendShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMessages(true);
	}

}
