package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps at most one group expanded. selectedPosition -1 means none is open.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final HYDDetailActivity activity;

	GroupClickListener(HYDDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.selectedPosition == -1) {
			activity.detailList.expandGroup(groupPosition);
			activity.detailList.setSelectedGroup(groupPosition);
			activity.selectedPosition = groupPosition;
		} else if (activity.selectedPosition == groupPosition) {
			activity.detailList.collapseGroup(activity.selectedPosition);
			activity.selectedPosition = -1;
		} else {
			activity.detailList.collapseGroup(activity.selectedPosition);
			activity.detailList.expandGroup(groupPosition);
			activity.detailList.setSelectedGroup(groupPosition);
			activity.selectedPosition = groupPosition;
		}
		// Returning true consumes the click, so the list's own expand and collapse does not toggle
		// the group again.
		return true;
	}

}
