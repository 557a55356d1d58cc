/*
 * Opens the birthday screen from the title bar's right text view. Clicks on any other view are
 * ignored, and every click returns true.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class FeedingProcessBirthdayListener implements OnViewClickListener
{

    FeedingProcessBirthdayListener(FeedingProcessActivity feedingprocessactivity)
    {
        super();
        activity = feedingprocessactivity;
    }

    @Override
    public boolean onViewClick(View view)
    {
        if(view.getId() == R.id.rightTextView)
        {
            Intent intent = new Intent();
            intent.setClass(activity, BBirthdayActivity.class);
            // The screen is started for a result with request code 1002, and that code comes back
            // to the activity's onActivityResult when the birthday screen returns.
            activity.startActivityForResult(intent, 1002);
        }
        return true;
    }

    final FeedingProcessActivity activity;
}
