/*
 * Checks the history screen of one record type and its trend chart. setUp logs two heart-rate
 * readings on consecutive days, opens that type's record screen and leaves it by cancel, which
 * leads to the history activity kept in the field, so every test starts from a list of two rows.
 */
package com.torveria.bodymgr.activity.recording;

import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.HealthFlow.openRecording;
import static com.torveria.bodymgr.HealthFlow.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.github.mikephil.charting.a.m;
import com.github.mikephil.charting.charts.LineChart;
import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.measure.BodyRecord;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A record type's history, paged with delete, and its trend chart. */
@RunWith(RobolectricTestRunner.class)
public class HistoryChartTest {
	/**
	 * History activity reached from the record screen, shared by all tests of one run.
	 */
	private Activity history;

	@Before
	public void setUp() throws Exception {
		Activity main = HealthFlow.openHealthTab();
		HealthFlow.heartRate(main, 70, "2024-03-10 08:00");
		HealthFlow.heartRate(main, 71, "2024-03-11 08:00");
		// the heart-rate screen's "history" opens the history of its type
		Activity screen = openRecording(main, 60);
		screen.findViewById(R.id.recording_cancel).performClick();
		// follow returns the activity that the cancel click started.
		history = follow(screen);
	}

	@Test
	public void historyWithDelete() throws Exception {
		final ListView list = (ListView) history.findViewById(R.id.listview);
		TestSupport.await(() -> list.getAdapter().getCount() == 2);
		// Remembers the first row's id so the survivor on the server can be shown to be the other
		// one.
		int deleted = ((BodyRecord) list.getAdapter().getItem(0)).getDataId();
		// Calls the long-click listener directly with no row view; position 0 opens a confirmation
		// dialog, and only its positive button deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, stored(60).size());
		assertTrue(stored(60).get(0).getInt("id") != deleted);
	}

	@Test
	public void trendChartByPeriod() throws Exception {
		history.findViewById(R.id.historychart).performClick();
		// The chart view and its data appear only after the chart is built, so both are awaited
		// before the first check.
		TestSupport.await(() -> history.findViewById(R.id.chart1) != null
				&& data((LineChart) history.findViewById(R.id.chart1)) != null);
		final LineChart chart = (LineChart) history.findViewById(R.id.chart1);
		// Default period: one entry per reading, two here.
		assertEquals(2, data(chart).getDataSets().get(0).getEntries().size());
		history.findViewById(R.id.year_name).performClick();
		TestSupport.await(() -> data(chart).getDataSets().get(0).getEntries().size() == 1);
		// The year period merges the readings into one point holding their mean: (70 + 71) / 2 =
		// 70.5.
		assertEquals(70.5f, data(chart).getDataSets().get(0).getEntries().get(0).getVal(), 0.01f);
	}

	@Test
	public void chartUnits() {
		// createChartSeries takes the record type and puts that type's unit in the first series
		// title.
		assertEquals("心率(次/分)", HistoryChartActivity.createChartSeries(history, 60)[0].getTitle());
		assertEquals("排便(次/天)", HistoryChartActivity.createChartSeries(history, 20)[0].getTitle());
	}

	private static m data(LineChart chart) throws Exception {
		// getDeclaredField finds only a field declared on LineChart itself; the value is returned
		// as is for its series and entries.
		Field f = LineChart.class.getDeclaredField("data");
		f.setAccessible(true);
		return (m) f.get(chart);
	}
}
