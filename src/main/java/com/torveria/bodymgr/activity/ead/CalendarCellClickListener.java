/*
 * Moves the calendar's selection to the tapped day cell and makes that day the activity's
 * calendar.
 */
package com.torveria.bodymgr.activity.ead;

import android.view.View;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.calendar.CalendarCardPager;

import java.util.Calendar;

/** SportDietaryActivity: a tapped day becomes the selected one, shown highlighted. */
class CalendarCellClickListener implements CalendarCardPager.OnCellItemClick {
	final SportDietaryActivity activity;

	CalendarCellClickListener(SportDietaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCellItemClick(View cell, Calendar day) {
		View selected = SportDietaryActivity.getSelectedView(activity);
		if (selected != null) {
			// back to the day's own mark
			selected.setBackgroundResource(0);
			// Re-rendering the old cell through CalendarRenderListener brings back its sport or
			// food mark; this relies on the cell's tag holding its Calendar day.
			new CalendarRenderListener(activity).onItemRender((TextView) selected, (Calendar) selected.getTag());
		}
		cell.setBackgroundResource(R.color.tfcolor);
		// The new cell is stored so the next tap can restore it.
		SportDietaryActivity.setSelectedView(activity, cell);
		SportDietaryActivity.setCalendar(activity, day);
	}
}
