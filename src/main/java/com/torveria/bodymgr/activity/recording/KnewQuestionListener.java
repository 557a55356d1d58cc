/*
 * Forwards each click on its view to Recording002Activity's instance method openQuestion.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 说明
 */
class KnewQuestionListener implements View.OnClickListener {

	private final Recording002Activity activity;

	KnewQuestionListener(Recording002Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQuestion();
	}
}
