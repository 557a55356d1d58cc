/*
 * Keeps the detail activity's favorites list in step with the favorite check box: checking inserts
 * the current favorite at the front, and unchecking removes it.
 */
package com.torveria.bodymgr.activity.health;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final HYDDetailActivity activity;

	CheckedChangeListener(HYDDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.favorites.add(0, activity.favorite);
		} else {
			activity.favorites.remove(activity.favorite);
		}
	}

}
