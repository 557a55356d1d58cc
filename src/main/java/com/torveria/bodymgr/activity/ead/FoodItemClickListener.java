/*
 * Toggles the tapped meal row's box and calls uncheckOthers, or submits the food for any other
 * view.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

/** FoodAddActivity: a meal row checks its box alone; save submits the food. */
class FoodItemClickListener implements View.OnClickListener {
	final FoodAddActivity activity;

	FoodItemClickListener(FoodAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheckBox box;
		// The switch uses the clicked view's own id, so one instance serves all six rows and the
		// save view.
		switch (v.getId()) {
		case R.id.item1:
			box = FoodAddActivity.getCheckBox1(activity);
			break;
		case R.id.item2:
			box = FoodAddActivity.getCheckBox2(activity);
			break;
		case R.id.item3:
			box = FoodAddActivity.getCheckBox3(activity);
			break;
		case R.id.item4:
			box = FoodAddActivity.getCheckBox4(activity);
			break;
		case R.id.item5:
			box = FoodAddActivity.getCheckBox5(activity);
			break;
		case R.id.item6:
			box = FoodAddActivity.getCheckBox6(activity);
			break;
		// Any id other than the six rows submits, so this listener must be attached only to those
		// rows and the save control.
		default:
			FoodAddActivity.submitFood(activity);
			return;
		}
		// The box is toggled before uncheckOthers runs, so tapping an already checked row turns it
		// off.
		box.setChecked(!box.isChecked());
		FoodAddActivity.uncheckOthers(activity, box);
	}
}
