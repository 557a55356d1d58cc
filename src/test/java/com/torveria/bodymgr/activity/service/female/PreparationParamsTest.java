/*
 * Walks the pregnancy-preparation screens in order, each saving to ApiServer's periods. Each later
 * screen must show what the one before it stored. BYParamsActivity reached from the modes screen
 * stores all three dates with type 32. BYNParamsActivity then edits the pregnancy date.
 * BYInnerParamsActivity adds cycle and period days, and the stored type must still be 32
 * afterwards.
 */
package com.torveria.bodymgr.activity.service.female;

import static com.torveria.bodymgr.activity.service.female.Female.pickDate;
import static com.torveria.bodymgr.activity.service.female.Female.pickDays;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The pregnancy-preparation parameters: the three dates, then the screens that edit parts of them. */
@RunWith(RobolectricTestRunner.class)
public class PreparationParamsTest {

	@Test
	public void datesThenPartsOfThem() throws Exception {
		TestSupport.loggedIn();
		final BYParamsActivity params = Female.fromModes(R.id.item3);
		// Saving before anything is picked must raise the err_no_msg toast instead of finishing
		// the screen.
		params.findViewById(R.id.saveButton).performClick();
		assertEquals(params.getString(R.string.err_no_msg), ShadowToast.getTextOfLatestToast());
		params.findViewById(R.id.cycleNoCheckBox).performClick();
		pickDate(params, R.id.recentPeriodStartDateNoTextView, -10);
		pickDate(params, R.id.programStartDateNoTextView, -5);
		pickDate(params, R.id.pregnantDateNoTextView, 60);
		params.findViewById(R.id.saveButton).performClick();
		TestSupport.await(() -> params.isFinishing());
		// Type 32 is both the result code handed back to the caller and the type of the stored
		// period. The stored programstart must equal the text the view shows.
		assertEquals(32, shadowOf(params).getResultCode());
		JSONObject saved = ApiServer.stored("periods").get(0);
		assertEquals(32, saved.getInt("type"));
		assertEquals(text(params, R.id.programStartDateNoTextView), saved.getString("programstart"));

		// the two dates alone, shown as stored
		final BYNParamsActivity dates = TestSupport.start(BYNParamsActivity.class, null);
		assertEquals(saved.getString("pregnantdate"), text(dates, R.id.pregnantDateNoTextView));
		pickDate(dates, R.id.pregnantDateNoTextView, 90);
		dates.findViewById(R.id.saveButton).performClick();
		TestSupport.await(() -> dates.isFinishing());
		assertEquals(text(dates, R.id.pregnantDateNoTextView), ApiServer.stored("periods").get(0).getString("pregnantdate"));

		// cycle and period added to them
		final BYInnerParamsActivity inner = TestSupport.start(BYInnerParamsActivity.class, null);
		assertEquals(text(dates, R.id.pregnantDateNoTextView), text(inner, R.id.pregnantDateTextView));
		pickDays(inner, R.id.MenstrualCycleEditText, 30);
		pickDays(inner, R.id.menstrualPeriodDaysEditText, 4);
		inner.findViewById(R.id.saveButton).performClick();
		TestSupport.await(() -> inner.isFinishing());
		// saved is read again here because the earlier value was taken before these edits were
		// stored.
		saved = ApiServer.stored("periods").get(0);
		assertEquals(30, saved.getInt("cycledays"));
		assertEquals(4, saved.getInt("perioddays"));
		assertEquals(32, saved.getInt("type"));
		assertFalse(saved.getString("lastperiod").isEmpty());
	}
}
