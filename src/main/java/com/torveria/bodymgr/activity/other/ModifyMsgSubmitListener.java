/*
 * Forwards the submit click to ModifyMsgActivity.onSubmit; the listener keeps only the activity
 * reference and reads nothing from the view.
 */
package com.torveria.bodymgr.activity.other;

import android.view.View;

/**
 * 提交新的名字
 */
class ModifyMsgSubmitListener implements View.OnClickListener {

	private final ModifyMsgActivity activity;

	ModifyMsgSubmitListener(ModifyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ModifyMsgActivity.onSubmit(activity);
	}
}
