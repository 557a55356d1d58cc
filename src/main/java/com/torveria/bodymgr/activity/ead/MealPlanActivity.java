/*
 * Meal plan screen with two active views: a back button handled by BackListener, and the
 * rapid_replication view handled by RapidReplicationClickListener. Unlike the other screens here,
 * it extends ActionBarActivity directly.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.service.female.BackListener;

public class MealPlanActivity extends ActionBarActivity {

	private View backButton;
	private View rapidReplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_meal_plan_9000_0010);

		this.backButton = this.findViewById(R.id.back);
		this.backButton.setOnClickListener(new BackListener(this));

		this.rapidReplication = this.findViewById(R.id.rapid_replication);
		this.rapidReplication.setOnClickListener(new RapidReplicationClickListener(this));
	}
}
