/*
 * Reloads remarks from the start on pull to refresh, calling requestRecords with the refresh flag
 * set and offset 0. The load-more listener instead passes false and the current row count.
 */
package com.torveria.bodymgr.activity.health;

import android.widget.ListView;

class RemarksRefreshListener implements com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener<ListView>
{

    RemarksRefreshListener(RemarksAndPraiseActivity remarksandpraiseactivity)
    {
        super();
        activity = remarksandpraiseactivity;
    }

    @Override
    public void onRefresh(com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase<ListView> pulltorefreshbase)
    {
        RemarksAndPraiseActivity.requestRecords(activity, true, 0);
    }

    final RemarksAndPraiseActivity activity;
}
