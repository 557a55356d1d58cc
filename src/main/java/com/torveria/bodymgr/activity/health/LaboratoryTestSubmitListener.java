/*
 * Runs a laboratory test search. An empty query only shows a toast; otherwise the popup's selected
 * index picks the type and loading restarts at page 0.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

class LaboratoryTestSubmitListener implements View.OnClickListener
{
    final JQLaboratoryTestSearchActivity activity;
    LaboratoryTestSubmitListener(JQLaboratoryTestSearchActivity jqlaboratorytestsearchactivity)
    {
        super();
        activity = jqlaboratorytestsearchactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(CommonUtils.isEmptyOrNull(activity.searchEditText.getText().toString()))
        {
            activity.showToast(R.string.err_no_msg);
        } else
        {
            // Indexes 0, 1 and 2 map to types "1", "2" and "3". Any other index keeps the previous
            // type.
            switch(activity.inspectionPopup.getSelectedIndex())
            {
            case 0:
                activity.type = "1";
                break;

            case 1:
                activity.type = "2";
                break;

            case 2:
                activity.type = "3";
                break;
            }
            // The type is set before loadPage so that the new search uses it.
            activity.loadPage(0, true);
        }
    }
}
