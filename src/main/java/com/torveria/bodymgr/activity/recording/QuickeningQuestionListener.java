/*
 * Forwards each click on its view to Recording021Activity's instance method openQuestion.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 说明
 */
class QuickeningQuestionListener implements View.OnClickListener {

	private final Recording021Activity activity;

	QuickeningQuestionListener(Recording021Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQuestion();
	}
}
