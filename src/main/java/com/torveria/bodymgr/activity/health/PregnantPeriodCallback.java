/*
 * Connects the week selector to the pregnancy pager: it reports currentPage as the selected period
 * and weeks as the base, and on a selection it moves the pager and sets the arrows.
 */
package com.torveria.bodymgr.activity.health;

import android.util.Log;
import android.view.View;

import com.torveria.bodymgr.widget.PeriodView;

class PregnantPeriodCallback
    implements PeriodView.PeriodListener
{

    PregnantPeriodCallback(PregnantActivity pregnantactivity)
    {
        super();
        activity = pregnantactivity;
    }

    @Override
    public void onPeriodSelected(int i)
    {
        activity.currentPage = i;
        Log.i("test", (new StringBuilder("periodView:index:")).append(activity.currentPage).toString());
        // Periods start at 1 and pager items start at 0, so period 1 shows item 0.
        activity.pager.setCurrentItem(activity.currentPage - 1);
        activity.leftArrow.setVisibility(View.GONE);
        activity.rightArrow.setVisibility(View.GONE);
        // Both arrows are cleared first. With weeks 20, period 12 shows leftArrow, period 25 shows
        // rightArrow, and period 20 shows neither.
        if(activity.currentPage < activity.weeks)
            activity.leftArrow.setVisibility(View.VISIBLE);
        else
        if(activity.currentPage > activity.weeks)
            activity.rightArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSelectedPeriod()
    {
        return activity.currentPage;
    }

    @Override
    public int getBasePeriod()
    {
        return activity.weeks;
    }

    final PregnantActivity activity;
}
