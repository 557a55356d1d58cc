/*
 * Forwards the click to DefaultRecordingItemActivity.cancelClick; the listener holds only the
 * activity reference and reads nothing from the view.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 取消
 */
class DefaultItemCancelListener implements View.OnClickListener {

	private final DefaultRecordingItemActivity activity;

	DefaultItemCancelListener(DefaultRecordingItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DefaultRecordingItemActivity.cancelClick(activity);
	}
}
