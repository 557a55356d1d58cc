/*
 * Routes a click by the id given at construction: the save id saves, and every other id opens the
 * activity's dialog.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

import com.torveria.bodymgr.R;

/** JQDXActivity: save stores the value; the value row opens its picker. */
class ItemClickListener implements View.OnClickListener {
	final JQDXActivity activity;
	final int id;

	ItemClickListener(JQDXActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		if (id == R.id.save) {
			activity.save();
		} else {
			activity.showDialog();
		}
	}
}
