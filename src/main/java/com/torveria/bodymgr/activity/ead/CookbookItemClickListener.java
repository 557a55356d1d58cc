/*
 * Opens the cookbook at the tapped position, taken from the activity's adapter rather than from
 * the AdapterView.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.AdapterView;

/** CookbookActivity: opens the tapped cookbook. */
class CookbookItemClickListener implements AdapterView.OnItemClickListener {
	final CookbookActivity activity;

	CookbookItemClickListener(CookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openCookbook(CookbookActivity.getAdapter(activity).getItem(position));
	}
}
