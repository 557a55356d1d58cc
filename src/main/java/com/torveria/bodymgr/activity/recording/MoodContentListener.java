/*
 * Gives the mood text field focus on a tap anywhere in the content area, not only on the field
 * itself.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 点内容区域时编辑框取得焦点
 */
class MoodContentListener implements View.OnClickListener {

	private final Recording001Activity activity;

	MoodContentListener(Recording001Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Recording001Activity.getValueEdit(activity).requestFocus();
	}
}
