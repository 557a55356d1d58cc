/*
 * On click, shows CommonUtils' picker dialog for Recording021Activity, starting at the stored date
 * and writing to its date view. It passes 0, as every date listener here does.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

import java.util.Date;

/**
 * 日期: 打开日期选择框
 */
class QuickeningDateListener implements View.OnClickListener {

	private final Recording021Activity activity;
	private final Date date;

	QuickeningDateListener(Recording021Activity activity, Date date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.createPickerDialog(activity, 0, date, Recording021Activity.getDateView(activity)).show();
	}
}
