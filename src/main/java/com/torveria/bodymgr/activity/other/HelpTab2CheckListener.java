/*
 * Moves the activity's pager to page 1 when this tab becomes checked; the unchecked event is
 * ignored, so each tab change moves the pager once.
 */
package com.torveria.bodymgr.activity.other;

import android.widget.CompoundButton;

/**
 * 第2个标签选中时翻到第2页
 */
class HelpTab2CheckListener implements CompoundButton.OnCheckedChangeListener {

	private final HelpAndFeedbackActivity activity;

	HelpTab2CheckListener(HelpAndFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			HelpAndFeedbackActivity.getPager(activity).setCurrentItem(1);
		}
	}
}
