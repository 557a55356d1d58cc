/*
 * Runs the ingredients search activity's search method on each click of the view it is attached
 * to, and keeps no state of its own.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class IngredientsSearchClickListener implements View.OnClickListener {

	final IngredientsLibrarySearchActivity activity;

	IngredientsSearchClickListener(IngredientsLibrarySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}

}
