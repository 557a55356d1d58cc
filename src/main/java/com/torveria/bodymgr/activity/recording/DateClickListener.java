/*
 * Opens CommonUtils' picker dialog with 0, the date given at construction and the activity's date
 * text view; the same Date object is passed on every click.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

import java.util.Date;

/**
 * 日期: 打开日期选择框
 */
class DateClickListener implements View.OnClickListener {

	private final Recording302Activity activity;
	private final Date date;

	DateClickListener(Recording302Activity activity, Date date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.createPickerDialog(activity, 0, date, Recording302Activity.getDateText(activity)).show();
	}
}
