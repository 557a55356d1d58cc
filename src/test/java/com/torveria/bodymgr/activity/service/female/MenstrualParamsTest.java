/*
 * Walks the menstrual parameter screen opened from the mode screen's item2 row. Values put in
 * AppState seed the fields, a future last period is refused, the two day pickers carry fixed
 * ranges, and a valid save finishes with result code 2 after the period reaches ApiServer and
 * AppState.
 */
package com.torveria.bodymgr.activity.service.female;

import static com.torveria.bodymgr.activity.service.female.Female.pickDate;
import static com.torveria.bodymgr.activity.service.female.Female.pickDays;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.DueDateParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The menstrual parameters: the stored ones shown, the limits of the pickers and the date, the save. */
@RunWith(RobolectricTestRunner.class)
public class MenstrualParamsTest {

	@Test
	public void regularCycleWithinLimits() throws Exception {
		TestSupport.loggedIn();
		// irregular, with a cycle length but no period length: each shows its own stored value or default
		DueDateParams stored = new DueDateParams();
		stored.setType(4);
		stored.setCycleDays(30);
		// Set before fromModes opens the screen, so the fields show these values.
		AppState.instance.setDueDateParams(RuntimeEnvironment.getApplication(), stored);
		final JQParamsActivity params = Female.fromModes(R.id.item2);
		// Type 4 shows as the irregular box checked.
		assertTrue(((CheckBox) params.findViewById(R.id.cycleNoCheckBox)).isChecked());
		assertEquals("30", text(params, R.id.MenstrualCycleEditText));
		// No period length was stored, so the field shows 5.
		assertEquals("5", text(params, R.id.menstrualPeriodDaysEditText));

		// regular: the boxes exclude each other, and a last period after today is refused
		params.findViewById(R.id.cycleCheckBox).performClick();
		assertFalse(((CheckBox) params.findViewById(R.id.cycleNoCheckBox)).isChecked());
		pickDate(params, R.id.recentPeriodStartDateTextView, 1);
		params.findViewById(R.id.saveButton).performClick();
		assertEquals(params.getString(R.string.valid_female_lastday1), ShadowToast.getTextOfLatestToast());
		// The screen stays open after the refusal, so the same instance takes the valid entries
		// below.
		assertFalse(params.isFinishing());

		pickDate(params, R.id.recentPeriodStartDateTextView, -20);
		NumberPicker cycle = pickDays(params, R.id.MenstrualCycleEditText, 32);
		// Cycle picker bounds are 15 to 99; the period picker below is bounded 1 to 14.
		assertEquals(15, cycle.getMinValue());
		assertEquals(99, cycle.getMaxValue());
		NumberPicker period = pickDays(params, R.id.menstrualPeriodDaysEditText, 6);
		assertEquals(1, period.getMinValue());
		assertEquals(14, period.getMaxValue());
		params.findViewById(R.id.saveButton).performClick();
		TestSupport.await(() -> params.isFinishing());
		assertEquals(2, shadowOf(params).getResultCode());
		JSONObject saved = ApiServer.stored("periods").get(0);
		assertEquals(2, saved.getInt("type"));
		assertEquals(32, saved.getInt("cycledays"));
		assertEquals(6, saved.getInt("perioddays"));
		// The stored lastperiod equals the text the date field shows, so both use one format.
		assertEquals(text(params, R.id.recentPeriodStartDateTextView), saved.getString("lastperiod"));
		// AppState now holds the saved cycle of 32 days.
		assertEquals(32, AppState.instance.getDueDateParams(params).getCycleDays());
	}
}
