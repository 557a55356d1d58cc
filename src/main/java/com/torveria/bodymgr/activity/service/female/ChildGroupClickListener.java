/*
 * Lets JQSymptomChildActivity's expandable list show at most one open section, using the
 * selected-group index the activity keeps; -1 means none is open.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * JQSymptomChildActivity's sections open one at a time: tapping a section opens it and closes the
 * one open before; tapping the open one closes it.
 */
class ChildGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final JQSymptomChildActivity activity;

	ChildGroupClickListener(JQSymptomChildActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ExpandableListView list = JQSymptomChildActivity.getListView(activity);
		int selected = JQSymptomChildActivity.getSelectedGroup(activity);
		// Tapping the open section closes it and resets the index to -1, so the next tap on any
		// section just opens that section.
		if (selected == groupPosition) {
			list.collapseGroup(groupPosition);
			JQSymptomChildActivity.setSelectedGroup(activity, -1);
		} else {
			if (selected != -1) {
				list.collapseGroup(selected);
			}
			list.expandGroup(groupPosition);
			JQSymptomChildActivity.setSelectedGroup(activity, groupPosition);
		}
		// True tells the list the click is handled, so it does not also toggle the group on its
		// own.
		return true;
	}
}
