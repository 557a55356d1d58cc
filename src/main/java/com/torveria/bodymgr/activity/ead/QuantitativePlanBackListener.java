/*
 * Finishes the activity when its title's back view is clicked; the returned false goes back to the
 * OnViewClickListener caller.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/** QuantitativePlanActivity: the title's back closes the screen. */
class QuantitativePlanBackListener implements OnViewClickListener {
	final QuantitativePlanActivity activity;

	QuantitativePlanBackListener(QuantitativePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View v) {
		activity.finish();
		return false;
	}
}
