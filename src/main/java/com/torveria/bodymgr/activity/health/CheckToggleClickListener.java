/*
 * Flips the detail activity's favorite check box on each click, so clicking the view this is bound
 * to acts like tapping the box.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class CheckToggleClickListener implements View.OnClickListener {

	final HYDDetailActivity activity;

	CheckToggleClickListener(HYDDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.favoriteCheckBox.setChecked(!activity.favoriteCheckBox.isChecked());
	}

}
