/*
 * Closes the activity it was built with, both as a plain view click listener and as a title-bar
 * callback.
 */
package com.torveria.bodymgr.activity.service.female;

import android.app.Activity;
import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * Back on a screen's own back view (or a save with nothing to store), or on its title bar: closes
 * the screen.
 */
public class BackListener implements View.OnClickListener, OnViewClickListener {
	private final Activity activity;

	public BackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends only this screen, and nothing is saved first.
		activity.finish();
	}

	@Override
	public boolean onViewClick(View v) {
		// true lets the title bar do its default, which finishes the screen on back
		return true;
	}
}
