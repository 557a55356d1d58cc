package com.torveria.bodymgr.activity.health;

import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshBase;

class RemarksLoadMoreListener
    implements PullToRefreshBase.c
{

    RemarksLoadMoreListener(RemarksAndPraiseActivity remarksandpraiseactivity)
    {
        super();
        activity = remarksandpraiseactivity;
    }

    @Override
    public void a()
    {
        activity.listView.i(true);
        // The adapter's current count is the offset, so the next batch starts after the rows
        // already shown.
        activity.loadRecords(false, activity.adapter.getCount());
    }

    final RemarksAndPraiseActivity activity;
}
