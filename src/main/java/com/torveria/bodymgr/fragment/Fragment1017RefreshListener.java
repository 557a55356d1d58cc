/*
 * Answers a load-more request by marking the list as loading and calling loadFoods with the
 * adapter's current row count, which is also logged.
 */
package com.torveria.bodymgr.fragment;

import android.util.Log;

import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase;

class Fragment1017RefreshListener implements PullToRefreshBase.OnLoadMoreListener {
	final Fragment1017 fragment;

	Fragment1017RefreshListener(Fragment1017 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.listView.setLoadingMore(true);
		Log.i("test", "adapter.getCount():" + fragment.adapter.getCount());
		// The adapter's row count goes in as the second argument, so it grows with each batch
		// already shown.
		fragment.loadFoods(false, fragment.adapter.getCount());
	}
}
