/*
 * Handles header clicks on the ingredients library. When the clicked view's id is rightTextView,
 * it starts the ingredients search screen from that activity.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class IngredientsRightClickListener implements OnViewClickListener {

	final IngredientsLibraryActivity activity;

	IngredientsRightClickListener(IngredientsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View anchor) {
		int id = anchor.getId();
		if (id == R.id.rightTextView) {
			Intent intent = new Intent();
			intent.setClass(activity, IngredientsLibrarySearchActivity.class);
			activity.startActivity(intent);
		}
		// Any other id is ignored, but true is still returned.
		return true;
	}

}
