/*
 * Like the back listener, a click on the bound view returns the feeding process screen to its
 * current page through goToCurrentPage.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class FeedingProcessCloseListener
    implements android.view.View.OnClickListener
{

    FeedingProcessCloseListener(FeedingProcessActivity feedingprocessactivity)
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
