/*
 * Toggles the box of the meal row whose id was given at construction, or saves for any other id.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

/** MRCYBActivity: save stores the meals; a meal row turns its box over. */
class MealBoxClickListener implements View.OnClickListener {
	final MRCYBActivity activity;
	final int id;

	MealBoxClickListener(MRCYBActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		CheckBox box;
		// The stored id is used rather than v.getId(), so each row needs its own instance built
		// with that row's id.
		switch (id) {
		case R.id.breakfastItem:
			box = MRCYBActivity.getBreakfastBox(activity);
			break;
		case R.id.lunchItem:
			box = MRCYBActivity.getLunchBox(activity);
			break;
		case R.id.dinnerItem:
			box = MRCYBActivity.getDinnerBox(activity);
			break;
		case R.id.beforemealsItem:
			box = MRCYBActivity.getBeforeMealsBox(activity);
			break;
		case R.id.afternoonsnacksItem:
			box = MRCYBActivity.getAfternoonSnacksBox(activity);
			break;
		case R.id.eveningmealsItem:
			box = MRCYBActivity.getEveningMealsBox(activity);
			break;
		// Every id outside the six meal rows calls save, not only the save button's id.
		default:
			activity.save();
			return;
		}
		// Nothing clears the other boxes here, so several meals can be checked at once.
		box.setChecked(!box.isChecked());
	}
}
