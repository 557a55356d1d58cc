/*
 * On click, shows CommonUtils' picker dialog for Recording021Activity, starting at the stored date
 * and writing to its time view. It passes 1, as every time listener here does.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

import java.util.Date;

/**
 * 时间: 打开时间选择框
 */
class QuickeningTimeListener implements View.OnClickListener {

	private final Recording021Activity activity;
	private final Date date;

	QuickeningTimeListener(Recording021Activity activity, Date date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.createPickerDialog(activity, 1, date, Recording021Activity.getTimeView(activity)).show();
	}
}
