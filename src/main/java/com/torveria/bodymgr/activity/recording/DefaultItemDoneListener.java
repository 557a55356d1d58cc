/*
 * Forwards the click to DefaultRecordingItemActivity.doneClick; the listener holds only the
 * activity it was built with.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 完成
 */
class DefaultItemDoneListener implements View.OnClickListener {

	private final DefaultRecordingItemActivity activity;

	DefaultItemDoneListener(DefaultRecordingItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DefaultRecordingItemActivity.doneClick(activity);
	}
}
