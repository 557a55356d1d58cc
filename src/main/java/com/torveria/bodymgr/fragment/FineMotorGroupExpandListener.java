/*
 * Keeps at most one group of Fragment1021's fineMotorList expanded: when a group opens, every
 * other group index is collapsed.
 */
package com.torveria.bodymgr.fragment;

import android.widget.ExpandableListView;

class FineMotorGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment1021 owner;

    FineMotorGroupExpandListener(Fragment1021 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = owner.fineMotorList.getExpandableListAdapter().getGroupCount();
        // With three groups, expanding group 1 collapses 0 and 2.
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                owner.fineMotorList.collapseGroup(i);
            }
        }
    }
}
