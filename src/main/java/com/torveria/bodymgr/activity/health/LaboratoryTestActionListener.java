/*
 * Opens the laboratory test search screen when the title bar's right text view is clicked. Other
 * views are ignored, and every click returns true.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class LaboratoryTestActionListener implements OnViewClickListener
{

    LaboratoryTestActionListener(JQLaboratoryTestActivity jqlaboratorytestactivity)
    {
        super();
        activity = jqlaboratorytestactivity;
    }

    @Override
    public boolean onViewClick(View view)
    {
        if(view.getId() == R.id.rightTextView)
        {
            Intent intent = new Intent();
            intent.setClass(activity, JQLaboratoryTestSearchActivity.class);
            // The screen is started without a request code, so no result comes back to this
            // activity.
            activity.startActivity(intent);
        }
        return true;
    }

    final JQLaboratoryTestActivity activity;
}
