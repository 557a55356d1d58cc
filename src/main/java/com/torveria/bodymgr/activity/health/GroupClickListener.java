/*
 * Makes the detail activity's expandable list behave as an accordion, keeping the index of the
 * open group in selectedPosition, with -1 meaning no group is open.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final HYDDetailActivity activity;

	GroupClickListener(HYDDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// There are three cases: with nothing open the clicked group expands, clicking the open
		// group closes it, and clicking another group closes the old one first; for example, with
		// 2 open, a click on 5 collapses 2, then expands and selects 5.
		if (activity.selectedPosition == -1) {
			activity.listView.expandGroup(groupPosition);
			activity.listView.setSelectedGroup(groupPosition);
			activity.selectedPosition = groupPosition;
		} else if (activity.selectedPosition == groupPosition) {
			activity.listView.collapseGroup(activity.selectedPosition);
			activity.selectedPosition = -1;
		} else {
			activity.listView.collapseGroup(activity.selectedPosition);
			activity.listView.expandGroup(groupPosition);
			activity.listView.setSelectedGroup(groupPosition);
			activity.selectedPosition = groupPosition;
		}
		// Returning true consumes the click, so the list's own toggle does not also run and undo
		// these calls.
		return true;
	}

}
