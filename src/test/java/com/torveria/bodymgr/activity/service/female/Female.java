/*
 * Shared steps for the women's-health tests: open a parameter screen through the mode screen, and
 * set a date or day count by tapping a field and driving the picker that TestSupport finds.
 */
package com.torveria.bodymgr.activity.service.female;

import android.app.Activity;
import android.widget.NumberPicker;

import com.torveria.bodymgr.TestSupport;

/** The mode screen's rows and the date and day-count fields of the women's-health parameter screens. */
final class Female {
	/**
	 * No instances; static helpers only.
	 */
	private Female() {
	}

	/** Taps a row of the mode screen (item2 menstrual, item3 preparation) and returns the screen it opens. */
	static <T extends Activity> T fromModes(int row) throws Exception {
		TransModelActivity modes = TestSupport.start(TransModelActivity.class, null);
		modes.findViewById(row).performClick();
		// follow returns the activity the tap started, typed to whatever the caller assigns.
		return TestSupport.follow(modes);
	}

	/** Taps a date view, sets its picker to days from today and confirms. */
	static void pickDate(Activity a, int viewId, int days) {
		a.findViewById(viewId).performClick();
		TestSupport.pickDate(TestSupport.daysFromNow(days));
	}

	/** Taps a days view, sets its picker to value and confirms; returns the picker. */
	static NumberPicker pickDays(Activity a, int viewId, int value) {
		a.findViewById(viewId).performClick();
		// The picker is taken before pick confirms it, so the caller can still read its limits
		// afterwards.
		NumberPicker picker = TestSupport.pickers().get(0);
		TestSupport.pick(value);
		return picker;
	}
}
