/*
 * On click, shows CommonUtils' picker dialog for Recording002Activity, starting at the stored date
 * and writing to the activity's time view. It passes 1, as every time listener here does; date
 * listeners pass 0.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

import java.util.Date;

/**
 * 时间: 打开时间选择框
 */
class KnewTimeListener implements View.OnClickListener {

	private final Recording002Activity activity;
	private final Date date;

	KnewTimeListener(Recording002Activity activity, Date date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.createPickerDialog(activity, 1, date, Recording002Activity.getTimeView(activity)).show();
	}
}
