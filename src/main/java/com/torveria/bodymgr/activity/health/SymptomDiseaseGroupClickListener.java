/*
 * Keeps at most one group of the symptom list expanded and tracks the open group in expandedGroup,
 * where -1 means no group is open.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.ExpandableListView;

class SymptomDiseaseGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener
{

    SymptomDiseaseGroupClickListener(JQSymptomDiseaseActivity jqsymptomdiseaseactivity)
    {
        super();
        activity = jqsymptomdiseaseactivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
    {
        // With group 2 open, tapping 2 collapses it and resets the value to -1, while tapping 5
        // collapses 2, expands 5 and selects it.
        if(activity.expandedGroup == -1)
        {
            activity.listView.expandGroup(i);
            activity.listView.setSelectedGroup(i);
            activity.expandedGroup = i;
        } else
        if(activity.expandedGroup == i)
        {
            activity.listView.collapseGroup(activity.expandedGroup);
            activity.expandedGroup = -1;
        } else
        {
            activity.listView.collapseGroup(activity.expandedGroup);
            activity.listView.expandGroup(i);
            activity.listView.setSelectedGroup(i);
            activity.expandedGroup = i;
        }
        // Returning true marks the click as handled, so ExpandableListView skips its own expand or
        // collapse toggle.
        return true;
    }

    final JQSymptomDiseaseActivity activity;
}
