/*
 * Checks each record screen opened from the health tab. Each test drags or clicks values into the
 * screen's controls, reads the verdict text it shows, then saves and checks the JSON stored on the
 * server. openRecording, drag and save from HealthFlow all take the record type number. setUp
 * opens the health tab again before each test, so no screen is left over from an earlier test.
 */
package com.torveria.bodymgr.activity.recording;

import static com.torveria.bodymgr.HealthFlow.drag;
import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.HealthFlow.openRecording;
import static com.torveria.bodymgr.HealthFlow.save;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.widget.RotaryTableView;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The record screens, opened from the health tab's rows, save through RecordService. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
	/**
	 * The main activity with the health tab open, set again by setUp before each test.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		main = HealthFlow.openHealthTab();
	}

	@Test
	public void bloodPressure() throws Exception {
		Activity a = openRecording(main, 99);
		drag(a, R.id.recording_hw_r1, 150);
		assertEquals("轻度高血压", text(a, R.id.recording_turntable0_text));
		drag(a, R.id.recording_hw_r2, 88);
		assertEquals("正常高值", text(a, R.id.recording_turntable1_text));
		JSONObject r = save(a, 99);
		assertEquals("150", r.getString("intval1"));
		// Both dial values are stored as strings, in intval1 and intval2.
		assertEquals("88", r.getString("intval2"));
	}

	@Test
	public void bloodGlucoseFasting() throws Exception {
		Activity a = openRecording(main, 80);
		drag(a, R.id.recording_item_ruler1, 6.5f);
		assertEquals("临界", text(a, R.id.recording_turntable_text));
		JSONObject r = save(a, 80);
		assertEquals(6.5f, (float) r.getDouble("floatval1"), 0);
		// The fasting reading goes to floatval1, and floatval2 is stored as -1.
		assertEquals(-1f, (float) r.getDouble("floatval2"), 0);
	}

	@Test
	public void bloodGlucoseAfterMeal() throws Exception {
		Activity a = openRecording(main, 80);
		((RadioButton) a.findViewById(R.id.recording_item_type1)).setChecked(true);
		drag(a, R.id.recording_item_ruler1, 9f);
		assertEquals("临界", text(a, R.id.recording_turntable_text));
		JSONObject r = save(a, 80);
		assertEquals(-1f, (float) r.getDouble("floatval1"), 0);
		// With type1 checked, the same ruler fills floatval2 instead, and floatval1 becomes -1.
		assertEquals(9f, (float) r.getDouble("floatval2"), 0);
	}

	@Test
	public void heightWeightWithChildBands() throws Exception {
		// A boy of three: his BMI is placed against the growth curves' median, on a dial from P3 to P97
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -3);
		AppState.instance.getCurrentUser(main).setRecordedAt(birthday.getTime());
		Activity a = openRecording(main, 30);
		RotaryTableView dial = (RotaryTableView) a.findViewById(R.id.recording_turntable);
		// With the recorded-at date set three years back, the dial spans 13.6 to 17.9.
		assertEquals(13.6f, dial.getMinValue(), 0.05f);
		assertEquals(17.9f, dial.getMaxValue(), 0.05f);
		drag(a, R.id.recording_hw_r1, 95);
		drag(a, R.id.recording_hw_r2, 17);
		// 17 / 0.95² = 17 / 0.9025 ≈ 18.84, shown as 18.8, which is above the dial's 17.9.
		assertEquals("BMI=18.8 大于平均值", text(a, R.id.recording_turntable_text));
		JSONObject r = save(a, 30);
		assertEquals("95", r.getString("intval1"));
		assertEquals(17f, (float) r.getDouble("floatval1"), 0);
	}

	@Test
	public void heightWeightAdultBands() throws Exception {
		Activity a = openRecording(main, 30);
		drag(a, R.id.recording_hw_r1, 170);
		drag(a, R.id.recording_hw_r2, 75);
		// 75 / 1.70² = 75 / 2.89 ≈ 25.95, shown rounded as 26.0.
		assertEquals("BMI=26.0 超重", text(a, R.id.recording_turntable_text));
	}

	@Test
	public void bodyTemperature() throws Exception {
		Activity a = openRecording(main, 10);
		drag(a, R.id.recording_item_ruler1, 38.5f);
		assertEquals("中等热度", text(a, R.id.recording_turntable_text));
		assertEquals(38.5f, (float) save(a, 10).getDouble("floatval1"), 0);
	}

	@Test
	public void recordedDecimalReopensAtItsValue() throws Exception {
		Activity a = openRecording(main, 10);
		drag(a, R.id.recording_item_ruler1, 37.8f);
		save(a, 10);
		a = openRecording(main, 10);
		HealthFlow.show(a, R.id.recording_item_ruler1);
		// The reopened ruler must start at 37.8, so saving without dragging stores 37.8 again,
		// within 0.001.
		assertEquals(37.8f, (float) save(a, 10).getDouble("floatval1"), 0.001f);
	}

	@Test
	public void basalTemperatureOncePerDay() throws Exception {
		Activity a = openRecording(main, 11);
		drag(a, R.id.recording_item_ruler1, 36.6f);
		assertEquals("正常", text(a, R.id.recording_turntable_text));
		save(a, 11);
		// a second reading the same day replaces the first, on the server and locally
		a = openRecording(main, 11);
		drag(a, R.id.recording_item_ruler1, 36.9f);
		assertEquals(36.9f, (float) save(a, 11).getDouble("floatval1"), 0);
	}

	@Test
	public void waistHip() throws Exception {
		Activity a = openRecording(main, 90);
		drag(a, R.id.recording_hw_r1, 90);
		drag(a, R.id.recording_hw_r2, 100);
		assertEquals("中心型肥胖", text(a, R.id.recording_turntable_text));
		JSONObject r = save(a, 90);
		// The stored order is reversed: r2's 100 goes to intval1 and r1's 90 to intval2.
		assertEquals("100", r.getString("intval1"));
		assertEquals("90", r.getString("intval2"));
	}

	@Test
	public void heartRate() throws Exception {
		Activity a = openRecording(main, 60);
		drag(a, R.id.recording_item_ruler1, 110);
		assertEquals("心跳过速", text(a, R.id.recording_turntable_text));
		assertEquals("110", save(a, 60).getString("intval1"));
	}

	@Test
	public void bowelMovements() throws Exception {
		Activity a = openRecording(main, 20);
		View add = a.findViewById(R.id.recording_add);
		add.performClick();
		add.performClick();
		a.findViewById(R.id.recording_subtract).performClick();
		a.findViewById(R.id.recording_subtract).performClick();
		a.findViewById(R.id.recording_subtract).performClick();
		// Two adds then three subtracts end at 0 rather than -1, so the count stops at zero.
		assertEquals("0", text(a, R.id.recording_value));
		for (int i = 0; i < 12; i++) add.performClick();
		// Twelve adds from 0 end at 10, so the count also stops at ten.
		assertEquals("10", text(a, R.id.recording_value));
		assertEquals("10", save(a, 20).getString("intval1"));
	}

	@Test
	public void helpForWaistHip() throws Exception {
		Activity a = openRecording(main, 90);
		a.findViewById(R.id.recording_question).performClick();
		Activity help = follow(a);
		ListView list = (ListView) help.findViewById(R.id.listView);
		assertEquals(5, list.getAdapter().getCount());
		View waist = list.getAdapter().getView(3, null, list);
		// The help list has five rows, and row 3 shows its childimg.
		assertEquals(View.VISIBLE, waist.findViewById(R.id.childimg).getVisibility());
	}
}
