/*
 * Toggles the tapped entry in ShareSetActivity's selected set, then redraws the list so the
 * adapter rereads the ticks.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Set;

/**
 * 点一行选中或取消这项共享
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

	private final ShareSetActivity activity;

	ShareItemClickListener(ShareSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object entry = ShareSetActivity.getShareList(activity).get(position);
		Set selectedIds = ShareSetActivity.getSelectedIds(activity);
		// remove returns false when the entry was not in the set, so it is added instead; one call
		// both tests and toggles.
		if (!selectedIds.remove(entry)) {
			selectedIds.add(entry);
		}
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
