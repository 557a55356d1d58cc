/*
 * Opens the detail for a tapped test result, passing the adapter item at that position together
 * with the activity's type. The type is the one set by the last search submission, not the popup's
 * current pick.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.adapter.RecordItem;

class LaboratoryTestItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    LaboratoryTestItemClickListener(JQLaboratoryTestSearchActivity jqlaboratorytestsearchactivity)
    {
        super();
        activity = jqlaboratorytestsearchactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.openTestDetail((RecordItem)activity.adapter.getItem(i), activity.type);
    }

    final JQLaboratoryTestSearchActivity activity;
}
