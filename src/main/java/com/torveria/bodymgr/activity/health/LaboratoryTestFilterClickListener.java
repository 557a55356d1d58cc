/*
 * Shows the inspection popup as a drop-down anchored under the clicked view.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class LaboratoryTestFilterClickListener implements View.OnClickListener
{

    LaboratoryTestFilterClickListener(JQLaboratoryTestSearchActivity jqlaboratorytestsearchactivity)
    {
        super();
        activity = jqlaboratorytestsearchactivity;
    }

    @Override
    public void onClick(View view)
    {
        // A new select callback is set before each showing, so a pick from this popup updates
        // checkTextView.
        activity.inspectionPopup.setOnSelectListener(new LaboratoryTestFilterCallback(this));
        activity.inspectionPopup.showAsDropDown(view);
    }

    final JQLaboratoryTestSearchActivity activity;
}
