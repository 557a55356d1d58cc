/*
 * Sends the feeding process screen back to its current page by calling goToCurrentPage on each
 * click of the bound view.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class FeedingProcessBackListener implements View.OnClickListener
{

    FeedingProcessBackListener(FeedingProcessActivity feedingprocessactivity)
    {
        super();
        activity = feedingprocessactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.goToCurrentPage();
    }

    final FeedingProcessActivity activity;
}
