/*
 * Reads the date text and the repeat-days text, then starts MealPlaneActivity with both as extras.
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * BatchTimeSettingActivity: goes on to the meal plan (the next screen of the plan's layouts)
 * with the start date as "date" and the days to repeat as "value".
 */
class NextStepListener implements View.OnClickListener {
	final BatchTimeSettingActivity activity;

	NextStepListener(BatchTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String date = ((TextView) activity.findViewById(R.id.date)).getText().toString();
		String days = BatchTimeSettingActivity.getWeekText(activity).getText().toString();
		Intent intent = new Intent(activity, MealPlaneActivity.class);
		try {
			// "date" is in epoch milliseconds: the parsed date text, or the current time when the
			// text is empty.
			intent.putExtra("date", CommonUtils.isEmptyOrNull(date) ? new Date().getTime()
					: CommonUtils.getDateFormat().parse(date).getTime());
		} catch (ParseException e) {
			// Text the date format cannot parse also falls back to the current time, so the extra
			// is always set.
			intent.putExtra("date", new Date().getTime());
		}
		// With no days picked, "value" is 28; otherwise the text must be digits, as
		// NumberPickerListener writes them.
		intent.putExtra("value", CommonUtils.isEmptyOrNull(days) ? 28 : Integer.valueOf(days));
		activity.startActivity(intent);
	}
}
