/*
 * Keeps at most one group of Fragment1021's grossMotorList expanded: when a group opens, every
 * other group index is collapsed.
 */
package com.torveria.bodymgr.fragment;

import android.widget.ExpandableListView;

class GrossMotorGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment1021 owner;

    GrossMotorGroupExpandListener(Fragment1021 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = owner.grossMotorList.getExpandableListAdapter().getGroupCount();
        // With five groups, expanding group 4 collapses 0, 1, 2 and 3.
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                owner.grossMotorList.collapseGroup(i);
            }
        }
    }
}
