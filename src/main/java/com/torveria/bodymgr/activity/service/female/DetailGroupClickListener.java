/*
 * Keeps at most one section of JQSymptomChildDetailActivity's expandable list open; the activity
 * stores the open section's position, or -1 when none is open.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * JQSymptomChildDetailActivity's sections open one at a time: tapping a section opens it and
 * closes the one open before; tapping the open one closes it.
 */
class DetailGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private final JQSymptomChildDetailActivity activity;

	DetailGroupClickListener(JQSymptomChildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ExpandableListView list = JQSymptomChildDetailActivity.getListView(activity);
		int selected = JQSymptomChildDetailActivity.getSelectedGroup(activity);
		if (selected == groupPosition) {
			list.collapseGroup(groupPosition);
			JQSymptomChildDetailActivity.setSelectedGroup(activity, -1);
		} else {
			// Closing the old section before opening the new one keeps the stored position as the
			// only open group; with -1 there is nothing to close.
			if (selected != -1) {
				list.collapseGroup(selected);
			}
			list.expandGroup(groupPosition);
			JQSymptomChildDetailActivity.setSelectedGroup(activity, groupPosition);
		}
		// True consumes the click, so the list's own expand-or-collapse does not undo this change.
		return true;
	}
}
