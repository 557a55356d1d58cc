/*
 * Opens ExerciseProgramRapidReplicationActivity from whichever activity holds the button; the
 * calling screen stays open beneath it.
 */
package com.torveria.bodymgr.activity.ead;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** MealPlan and ExerciseProgram: opens the rapid replication of plans. */
class RapidReplicationClickListener implements View.OnClickListener {
	final Activity activity;

	RapidReplicationClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ExerciseProgramRapidReplicationActivity.class));
	}
}
