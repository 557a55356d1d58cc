/*
 * Forwards the save button's click to NLKKActivity.saveProgress without reading the clicked view.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

/** NLKKActivity: save stores the diet to sport ratio. */
class NLKKSaveListener implements View.OnClickListener {
	final NLKKActivity activity;

	NLKKSaveListener(NLKKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveProgress();
	}
}
