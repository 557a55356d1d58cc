/*
 * Pull-to-refresh callback on a ScrollView: every pull calls FriendShareDataActivity.refresh with
 * the fixed value 1, whatever state the refresh view is in.
 */
package com.torveria.bodymgr.activity.msg;

import android.widget.ScrollView;

import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新好友分享的数据
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private final FriendShareDataActivity activity;

    PullRefreshListener(FriendShareDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        FriendShareDataActivity.refresh(activity, 1);
    }
}
