/*
 * Redraws the calendar pager whenever either radio changes.
 */
package com.torveria.bodymgr.activity.ead;

import android.widget.CompoundButton;

/**
 * SportDietaryActivity: switching between sport and diet marks the calendar's days anew; the
 * unchecked radio is told last, when both radios have their new state.
 */
class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SportDietaryActivity activity;

	RadioCheckListener(SportDietaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The refresh re-renders cells through CalendarRenderListener, which reads the first
		// radio's state, so a switch between the radios refreshes once per radio.
		SportDietaryActivity.getCalendarPager(activity).refresh();
	}
}
