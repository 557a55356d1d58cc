/*
 * Opens FoodAddActivity for the chosen food, passing it as "food" and FoodsActivity's date as
 * "date".
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Intent;

import com.torveria.bodymgr.fragment.Fragment1017;
import com.torveria.bodymgr.model.BodyMetrics;

/** FoodsActivity: the chosen food goes to FoodAddActivity for the same day. */
class FoodSelectListener implements Fragment1017.OnFoodSelectListener {
	final FoodsActivity activity;

	FoodSelectListener(FoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFoodSelected(BodyMetrics food) {
		Intent intent = new Intent(activity, FoodAddActivity.class);
		intent.putExtra("food", food);
		intent.putExtra("date", FoodsActivity.getDate(activity));
		activity.startActivity(intent);
	}
}
