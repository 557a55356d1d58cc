/*
 * Calls EditRecordingActivity.backToMainActivity on any title bar click and always returns false,
 * whichever view was tapped.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * 标题栏返回: 回到常用记录界面 (标题栏自己不关闭界面)
 */
class EditTitleBackListener implements OnViewClickListener {

	private final EditRecordingActivity activity;

	EditTitleBackListener(EditRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View v) {
		EditRecordingActivity.backToMainActivity(activity);
		return false;
	}
}
