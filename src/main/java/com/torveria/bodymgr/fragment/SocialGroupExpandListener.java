/*
 * Keeps at most one group of Fragment1021's socialList expanded: when a group opens, every other
 * group index is collapsed.
 */
package com.torveria.bodymgr.fragment;

import android.widget.ExpandableListView;

class SocialGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment1021 owner;

    SocialGroupExpandListener(Fragment1021 owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int count = owner.socialList.getExpandableListAdapter().getGroupCount();
        // With two groups, expanding group 1 collapses only group 0.
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                owner.socialList.collapseGroup(i);
            }
        }
    }
}
