/*
 * Keeps the activity's calendar in step with the pager: the month of each selected page is set as
 * the current calendar.
 */
package com.torveria.bodymgr.activity.ead;

import android.support.v4.view.ViewPager;

import com.torveria.bodymgr.widget.calendar.CalendarDay;

/** SportDietaryActivity: the shown page's month becomes the activity's calendar. */
class CalendarPageListener extends ViewPager.SimpleOnPageChangeListener {
	final SportDietaryActivity activity;

	CalendarPageListener(SportDietaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The items list is indexed like the pager's pages, so the position maps straight to its
		// CalendarDay.
		CalendarDay page = (CalendarDay) SportDietaryActivity.getItems(activity).get(position);
		SportDietaryActivity.setCalendar(activity, page.getMonth());
	}
}
