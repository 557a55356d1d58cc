/*
 * Jumps the activity's calendar pager back to a fixed page, index 12, whatever page is shown at
 * the time.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;

/** SportDietaryActivity: a page's title goes back to this month's page (index 12). */
class CalendarClickListener implements View.OnClickListener {
	final SportDietaryActivity activity;

	CalendarClickListener(SportDietaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SportDietaryActivity.getCalendarPager(activity).setCurrentItem(12);
	}
}
