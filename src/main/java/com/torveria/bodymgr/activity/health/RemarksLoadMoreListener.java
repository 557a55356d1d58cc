/*
 * Loads the next page of remarks when the list asks for more.
 */
package com.torveria.bodymgr.activity.health;

import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase;

class RemarksLoadMoreListener
    implements PullToRefreshBase.OnLoadMoreListener
{

    RemarksLoadMoreListener(RemarksAndPraiseActivity remarksandpraiseactivity)
    {
        super();
        activity = remarksandpraiseactivity;
    }

    @Override
    public void onLoadMore()
    {
        // The loading indicator is set before the request. The current adapter count is the
        // offset, so with 20 rows loaded the request starts at 20.
        activity.listView.setLoadingMore(true);
        RemarksAndPraiseActivity.requestRecords(activity, false, activity.adapter.getCount());
    }

    final RemarksAndPraiseActivity activity;
}
