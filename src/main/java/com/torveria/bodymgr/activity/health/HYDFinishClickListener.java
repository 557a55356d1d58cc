/*
 * Saves the detail activity's favorites before finishing it, so the favorites are saved whenever
 * this view closes the screen.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class HYDFinishClickListener implements View.OnClickListener {

	final HYDDetailActivity activity;

	HYDFinishClickListener(HYDDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveFavorites();
		activity.finish();
	}

}
