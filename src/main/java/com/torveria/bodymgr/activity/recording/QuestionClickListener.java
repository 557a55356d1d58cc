/*
 * Forwards each click on its view to Recording302Activity's instance method openQuestionActivity.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 说明
 */
class QuestionClickListener implements View.OnClickListener {

	private final Recording302Activity activity;

	QuestionClickListener(Recording302Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQuestionActivity();
	}
}
