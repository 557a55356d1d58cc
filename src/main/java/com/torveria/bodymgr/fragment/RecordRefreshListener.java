/*
 * Marks Fragment1005 as refreshing before loadData, so a LoadRecordsTask run then uses the
 * pull-to-refresh indicator instead of the loading view.
 */
package com.torveria.bodymgr.fragment;

import android.widget.ListView;

import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final Fragment1005 owner;

    RecordRefreshListener(Fragment1005 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.needsRefresh = true;
        owner.loadData();
    }
}
