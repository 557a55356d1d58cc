/*
 * Back-button listener for the album page that calls the activity's confirmSelection.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;

class AlbumBackListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumBackListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}

}
