/*
 * Responds to group expansion in Fragment1020's expandList by collapsing every other group index.
 */
package com.torveria.bodymgr.fragment;

import android.widget.ExpandableListView;

/**
 * Keeps only one group of the list expanded at a time.
 */
class ExpandListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment1020 owner;

    ExpandListGroupExpandListener(Fragment1020 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = owner.expandList.getExpandableListAdapter().getGroupCount();
        // With three groups, expanding group 0 collapses groups 1 and 2; an already closed group
        // stays closed.
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                owner.expandList.collapseGroup(i);
            }
        }
    }
}
