package com.torveria.bodymgr.activity.ead;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen: the back of MealPlan, ExerciseProgram, its rapid replication and PlanTime,
 * and CustomCookbook's save (that screen has no field the code reads).
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
