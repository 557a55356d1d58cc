/*
 * Saves three menstrual periods straight through SaveDueDateTask, then checks how the history
 * screen lists them. A save for a start date already stored replaces that period's lengths rather
 * than adding a row, and the list runs from the latest start date down.
 */
package com.torveria.bodymgr.activity.service.female;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menstrual history: one row a period start, as last saved, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void periodsNewestFirst() throws Exception {
		TestSupport.loggedIn();
		Application app = RuntimeEnvironment.getApplication();
		// save returns true on success; each of the three saves is checked.
		assertTrue(new SaveDueDateTask(app).save(period("2024-03-02", 28, 5)));
		assertTrue(new SaveDueDateTask(app).save(period("2024-03-30", 29, 5)));
		// the same period saved again with other lengths replaces its row
		assertTrue(new SaveDueDateTask(app).save(period("2024-03-02", 30, 6)));

		JQHistoryActivity history = TestSupport.start(JQHistoryActivity.class, null);
		final ListView list = (ListView) history.findViewById(R.id.jQHistoryListView);
		// The list fills asynchronously; two rows, not three, because the third save reused a
		// date.
		TestSupport.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("2024-03-30   月经周期 29天   经期天数 5天", row(list, 0));
		// The older period shows its replaced lengths, 30 and 6, not the first 28 and 5.
		assertEquals("2024-03-02   月经周期 30天   经期天数 6天", row(list, 1));
	}

	private static DueDateParams period(String lastPeriod, int cycle, int days) throws Exception {
		DueDateParams p = new DueDateParams();
		// Type 2 is also what the parameter screen saves for a regular cycle.
		p.setType(2);
		// Dates are parsed with the app's own format, so they are stored as the app would write
		// them.
		p.setLastPeriodDate(CommonUtils.getDateFormat().parse(lastPeriod));
		p.setCycleDays(cycle);
		p.setPeriodDays(days);
		return p;
	}

	private static String row(ListView list, int position) {
		// Each row's text comes from a fresh adapter view for that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.commonsymptomstextview))
				.getText().toString();
	}
}
