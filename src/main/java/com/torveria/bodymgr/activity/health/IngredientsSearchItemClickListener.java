/*
 * Opens the food detail for a tapped search result, looking the entry up in the adapter by row id
 * rather than by position.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.BodyMetrics;

class IngredientsSearchItemClickListener implements AdapterView.OnItemClickListener {

	final IngredientsLibrarySearchActivity activity;

	IngredientsSearchItemClickListener(IngredientsLibrarySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps whose id is negative are ignored, and otherwise the id is narrowed to int and
		// passed to getFood.
		if (id >= 0) {
			BodyMetrics info = activity.adapter.getFood((int) id);
			activity.openFoodDetail(info);
		}
	}

}
