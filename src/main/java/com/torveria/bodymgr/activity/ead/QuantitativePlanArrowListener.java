/*
 * Flips the activity's changed flag, then shows or hides the left panel and swaps the arrow icon
 * to match.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

import com.torveria.bodymgr.R;

/** QuantitativePlanActivity: the arrow folds the category panel away and back. */
class QuantitativePlanArrowListener implements View.OnClickListener {
	final QuantitativePlanActivity activity;

	QuantitativePlanArrowListener(QuantitativePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag's new value is the folded state: true hides the panel and shows rightwhite, and
		// false shows it again with navigate_left.
		boolean folded = !QuantitativePlanActivity.isChanged(activity);
		QuantitativePlanActivity.setChanged(activity, folded);
		QuantitativePlanActivity.getLeftLayout(activity).setVisibility(folded ? View.GONE : View.VISIBLE);
		QuantitativePlanActivity.getLeftArrowImage(activity).setImageResource(
				folded ? R.drawable.rightwhite : R.drawable.navigate_left);
	}
}
