/*
 * Forwards each click on its view to Recording301Activity's instance method openQuestion.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

/**
 * 说明
 */
class PeriodQuestionClickListener implements View.OnClickListener {

	private final Recording301Activity activity;

	PeriodQuestionClickListener(Recording301Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQuestion();
	}
}
