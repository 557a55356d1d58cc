package com.torveria.bodymgr.activity.health;

import android.view.View;

import com.torveria.bodymgr.widget.TitleBar;

class ContentCustomizationActionListener implements TitleBar.OnViewClickListener
{
    ContentCustomizationActionListener(ContentCustomizationActivity contentcustomizationactivity)
    {
        super();
        activity = contentcustomizationactivity;
    }

    @Override
    public boolean onActionClick(View view)
    {
        // Every title bar view, whatever its id, saves and finishes. The handler always returns
        // false.
        activity.saveAndFinish();
        return false;
    }

    final ContentCustomizationActivity activity;
}
