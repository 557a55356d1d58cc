/*
 * Submits the tapped cookbook to the activity's plan with its score, its title read as a number,
 * and the activity's value.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.ItemDetail;

/** MealPlaneActivity: plans the tapped cookbook for its meal (eattime) over the days given. */
class MealItemClickListener implements AdapterView.OnItemClickListener {
	final MealPlaneActivity activity;

	MealItemClickListener(MealPlaneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemDetail cookbook = MealPlaneActivity.getAdapter(activity).getItem(position);
		// The cookbook's title must hold an integer string, since Integer.valueOf throws
		// NumberFormatException otherwise; getMaxScore is passed first.
		MealPlaneActivity.submit(activity, cookbook.getMaxScore(), Integer.valueOf(cookbook.getTitle()),
				MealPlaneActivity.getValue(activity));
	}
}
