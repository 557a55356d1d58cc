/*
 * Opens the health tab through HealthFlow and checks the type codes it lists. Two heart-rate
 * records are entered, and the type 60 row must show the later value. Liking and unliking that row
 * through its first item must toggle the checkbox and the like count. Each toggle must also add or
 * remove the single like stored by ApiServer.
 */
package com.torveria.bodymgr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** The health tab shows the latest record of each chosen type; like and unlike. */
@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {

	@Test
	public void latestRecordsWithLike() throws Exception {
		Activity main = HealthFlow.openHealthTab();
		// The tab's types come in this fixed order, and rows are then found by type code, here 60.
		assertEquals(Arrays.asList(1, 99, 80, 20, 60, 30, 10, 11, 90), HealthFlow.records(main).itemTypes);
		HealthFlow.heartRate(main, 72, "2024-03-10 08:00");
		HealthFlow.heartRate(main, 75, "2024-03-11 08:00");
		HealthFlow.returnToHealthTab(60);
		final View row = HealthFlow.row(main, 60);
		assertEquals("75", ((TextView) row.findViewById(R.id.typeValue1)).getText().toString());
		// The first click must check the box, show a count of 1 and store one like. The wait
		// covers the server round trip. The second click must uncheck the box and leave no like
		// stored.
		row.findViewById(R.id.item1).performClick();
		TestSupport.await(() -> ((CheckBox) row.findViewById(R.id.itemCheckBox1)).isChecked());
		assertEquals("1", ((TextView) row.findViewById(R.id.itemValue1)).getText().toString());
		assertEquals(1, ApiServer.stored("likes").size());
		row.findViewById(R.id.item1).performClick();
		TestSupport.await(() -> !((CheckBox) row.findViewById(R.id.itemCheckBox1)).isChecked());
		assertTrue(ApiServer.stored("likes").isEmpty());
	}
}
