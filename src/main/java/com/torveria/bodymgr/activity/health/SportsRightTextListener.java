/*
 * Opens the sports query screen when the title bar's right text view is clicked. Other views do
 * nothing, and every click returns true.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class SportsRightTextListener implements OnViewClickListener
{

    SportsRightTextListener(SportsActivity sportsactivity)
    {
        super();
        activity = sportsactivity;
    }

    @Override
    public boolean onViewClick(View view)
    {
        if(view.getId() == R.id.rightTextView)
        {
            Intent intent = new Intent();
            intent.setClass(activity, QuerySportsActivity.class);
            // The screen is started without a request code, so nothing returns to SportsActivity's
            // result handling.
            activity.startActivity(intent);
        }
        return true;
    }

    final SportsActivity activity;
}
