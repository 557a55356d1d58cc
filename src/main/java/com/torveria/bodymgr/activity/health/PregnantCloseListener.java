/*
 * Returns the pregnancy screen to the current week by calling scrollToCurrentWeek on each click of
 * the bound view.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class PregnantCloseListener implements View.OnClickListener
{

    PregnantCloseListener(PregnantActivity pregnantactivity)
    {
        super();
        activity = pregnantactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.scrollToCurrentWeek();
    }

    final PregnantActivity activity;
}
