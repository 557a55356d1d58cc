/*
 * Keeps at most one group of Fragment1021's verbalList expanded: when a group opens, every other
 * group index is collapsed.
 */
package com.torveria.bodymgr.fragment;

import android.widget.ExpandableListView;

class VerbalGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment1021 owner;

    VerbalGroupExpandListener(Fragment1021 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = owner.verbalList.getExpandableListAdapter().getGroupCount();
        // With three groups, expanding group 2 collapses 0 and 1.
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                owner.verbalList.collapseGroup(i);
            }
        }
    }
}
