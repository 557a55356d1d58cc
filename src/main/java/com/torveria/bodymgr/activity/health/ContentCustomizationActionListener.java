/*
 * Finishes the content customization screen on a click of its bound view: onViewClick calls
 * saveAndFinish on the owning activity and always returns false.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class ContentCustomizationActionListener implements OnViewClickListener
{
    ContentCustomizationActionListener(ContentCustomizationActivity contentcustomizationactivity)
    {
        super();
        activity = contentcustomizationactivity;
    }

    @Override
    public boolean onViewClick(View view)
    {
        activity.saveAndFinish();
        return false;
    }

    final ContentCustomizationActivity activity;
}
