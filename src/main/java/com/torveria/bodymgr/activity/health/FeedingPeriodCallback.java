/*
 * Connects a period selector to the feeding process pager: it reports the current page and the
 * month threshold, and on a change it moves the pager and shows at most one arrow.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

import com.torveria.bodymgr.widget.Period2View;

class FeedingPeriodCallback
    implements Period2View.PeriodListener
{

    FeedingPeriodCallback(FeedingProcessActivity feedingprocessactivity)
    {
        super();
        activity = feedingprocessactivity;
    }

    @Override
    public int getPeriod()
    {
        return activity.currentPage;
    }

    @Override
    public int getThresholdPeriod()
    {
        return activity.totalMonths;
    }

    @Override
    public void onPeriodChanged(int i)
    {
        activity.currentPage = i;
        // Periods start at 1 and pager items start at 0, so period 1 shows item 0.
        activity.pager.setCurrentItem(activity.currentPage - 1);
        activity.leftArrow.setVisibility(View.GONE);
        activity.rightArrow.setVisibility(View.GONE);
        // Both arrows are hidden first. With totalMonths 6, period 3 shows leftArrow, period 8
        // shows rightArrow, and period 6 leaves both hidden.
        if(activity.currentPage < activity.totalMonths)
            activity.leftArrow.setVisibility(View.VISIBLE);
        else
        if(activity.currentPage > activity.totalMonths)
            activity.rightArrow.setVisibility(View.VISIBLE);
    }

    final FeedingProcessActivity activity;
}
