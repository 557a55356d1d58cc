/*
 * Highlights a calendar cell when the day's count flags include the kind chosen by the radios;
 * unmatched cells are left as they are.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.calendar.CalendarCardPager;

import java.util.Calendar;

/**
 * SportDietaryActivity: marks the days with sport (first radio) or with food (second radio),
 * as HealthDataStore.queryCounts keys and flags them.
 */
class CalendarRenderListener implements CalendarCardPager.OnItemRender {
	final SportDietaryActivity activity;

	CalendarRenderListener(SportDietaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRender(TextView cell, Calendar day) {
		// This builds a yyyymmdd key. MONTH counts from 0, so MONTH 2 and DATE 5 give year*10000 +
		// 305.
		int key = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DATE);
		int flag = SportDietaryActivity.getFirstRadio(activity).isChecked() ? 1 : 2;
		// A count of 3 has both bits and is marked in either mode; a count of 1 is marked only
		// with the first radio, and 2 only with the other.
		if ((SportDietaryActivity.getCounts(activity).get(key) & flag) != 0) {
			cell.setBackgroundResource(R.color.link_color);
			cell.setTextColor(activity.getResources().getColor(R.color.white));
		}
	}
}
