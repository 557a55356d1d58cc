/*
 * getMonth works from the current clock on each call; e.g. offset -2 in January gives the 1st of
 * November of the previous year, since add carries into the year.
 */
package com.torveria.bodymgr.widget.calendar;

import java.util.Calendar;

/**
 * One page of CalendarCardPager: the month offset months from the current one.
 */
public class CalendarDay {

	private int offset;

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/** The first day of the page's month, at midnight. */
	public Calendar getMonth() {
		Calendar month = Calendar.getInstance();
		month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
		month.set(Calendar.MILLISECOND, 0);
		month.add(Calendar.MONTH, offset);
		return month;
	}
}
