/*
 * Scrolls the pregnancy screen back to the current week through scrollToCurrentWeek when the bound
 * view is clicked.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class PregnantBackListener implements View.OnClickListener
{

    PregnantBackListener(PregnantActivity pregnantactivity)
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
