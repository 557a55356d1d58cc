/*
 * Handles taps on the food list by reading the BodyMetrics at the tapped row's id and passing it
 * to openFoodDetail.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.BodyMetrics;

class Fragment1017ItemClickListener implements AdapterView.OnItemClickListener {
	final Fragment1017 fragment;

	Fragment1017ItemClickListener(Fragment1017 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The id, cast to int, indexes the adapter's foods, so a negative id returns before
		// getFood is called.
		if (id < 0)
			return;

		BodyMetrics metrics = this.fragment.adapter.getFood((int)id);
		this.fragment.openFoodDetail(metrics);
	}
}
