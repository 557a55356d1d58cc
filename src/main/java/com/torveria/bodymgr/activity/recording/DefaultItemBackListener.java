/*
 * Forwards the click to DefaultRecordingItemActivity.backClick; the listener holds only the
 * activity it was built with.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 返回
 */
class DefaultItemBackListener implements View.OnClickListener {

	private final DefaultRecordingItemActivity activity;

	DefaultItemBackListener(DefaultRecordingItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DefaultRecordingItemActivity.backClick(activity);
	}
}
