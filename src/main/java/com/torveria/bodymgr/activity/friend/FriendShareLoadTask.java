/*
 * Loads a friend's profile and newest share records in the background and hands them to the
 * activity's adapter. The showProgress flag picks the indicator. False shows the activity's
 * loading view and later hides it. True means a pull-to-refresh is under way, and its list is told
 * the refresh is complete.
 */
package com.torveria.bodymgr.activity.friend;

import android.os.AsyncTask;

import com.torveria.bodymgr.measure.BodyRecord;

import java.util.List;

/**
 * 页面加载任务
 */
class FriendShareLoadTask extends AsyncTask<Void, Void, List<BodyRecord>> {

	final FriendShareActivity activity;

	private final boolean showProgress;

	FriendShareLoadTask(FriendShareActivity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (!showProgress) {
			activity.showLoading();
		}
	}

	@Override
	protected List<BodyRecord> doInBackground(Void... params) {
		return loadFriendList(params);
	}

	@Override
	protected void onPostExecute(List<BodyRecord> result) {
		showFriendList(result);
	}

	/**
	 * 加载数据
	 */
	protected List<BodyRecord> loadFriendList(Void... param) {
		// Any exception is printed and leaves the result null, which showFriendList treats like an
		// empty list.
		List<BodyRecord> result = null;
		try {
			activity.friend = activity.friendService.getUser(activity.friendId);
			result = activity.shareService.getFriendNewRecords(activity.friendId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 显示数据
	 */
	protected void showFriendList(List<BodyRecord> param) {
		if (showProgress) {
			activity.listView.onRefreshComplete();
		} else {
			activity.hideLoading();
		}
		// A null or empty result keeps the adapter's existing records.
		if (param != null && param.size() > 0) {
			activity.adapter.setRecords(param, activity.friend);
		}
	}

}
