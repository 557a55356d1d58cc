/*
 * Opens the due date screen from the title bar's right text view. Other views are ignored, and
 * every click returns true.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class PregnantDueDateListener implements OnViewClickListener
{

    PregnantDueDateListener(PregnantActivity pregnantactivity)
    {
        super();
        activity = pregnantactivity;
    }

    @Override
    public boolean onViewClick(View view)
    {
        if(view.getId() == R.id.rightTextView)
        {
            Intent intent = new Intent();
            intent.setClass(activity, HYDueDateActivity.class);
            // Request code 1001 identifies this result in the activity's onActivityResult.
            activity.startActivityForResult(intent, 1001);
        }
        return true;
    }

    final PregnantActivity activity;
}
