/*
 * Exercises HealthDataStore directly against the Robolectric application context, for user 7. The
 * record helper fills the fields every BodyRecord needs, and countOnDay counts a type's rows on
 * one day. Together they show how saving differs by type. Height-weight (30) keeps one row a day,
 * while blood pressure (99) keeps each save. Tasks are stored with their repeat times, and friends
 * are stored, regrouped and deleted.
 */
package com.torveria.bodymgr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BloodPressureRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.HeightWeightRecord;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.ReminderItem;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthDataStoreTest {

	/**
	 * Fetched anew in setUp after the state is reset and user 7 is made current.
	 */
	private HealthDataStore store;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetState();
		Context context = RuntimeEnvironment.getApplication();
		AppState.instance.setCurrentUser(new HealthRecord(7));
		store = HealthDataStore.getInstance(context);
	}

	/**
	 * Fills the fields shared by all BodyRecords: the data id and version 7, plus one time string
	 * parsed two ways. updatedAt uses the app's date-time format, and createdAt uses
	 * Timestamp.valueOf. Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form, so callers must
	 * pass times in that shape.
	 */
	private static <T extends BodyRecord> T record(T record, int id, String time) throws Exception {
		record.setDataId(id);
		record.setDataVersion(7);
		record.setUpdatedAt(CommonUtils.getDateTimeFormat().parse(time));
		record.setCreatedAt(Timestamp.valueOf(time));
		return record;
	}

	/**
	 * Closes the cursor before returning, so each count leaves no cursor open between calls.
	 */
	private int countOnDay(int type, String day) {
		Cursor cur = store.queryRecordsOnDay(type, day);
		int count = cur.getCount();
		cur.close();
		return count;
	}

	@Test
	public void savesRecordsAndKeepsOneADayForOncePerDayTypes() throws Exception {
		HeightWeightRecord hw = record(new HeightWeightRecord(), 1, "2024-05-06 07:00:00");
		hw.setHeight(170);
		hw.setWeight(60.5f);
		store.saveRecord(hw);
		HeightWeightRecord later = record(new HeightWeightRecord(), 2, "2024-05-06 09:00:00");
		later.setHeight(171);
		later.setWeight(61f);
		store.saveRecord(later);

		// Both height-weight records fall on the same day, so the store keeps only the later one.
		// The latest record is id 2 with height 171 and weight 61, and the day count is 1.
		HeightWeightRecord back = (HeightWeightRecord) store.getLatestRecord(30);
		assertEquals(2, back.getDataId());
		assertEquals(171, back.getHeight());
		assertEquals(61f, back.getWeight(), 0f);
		assertEquals(1, countOnDay(30, "2024-05-06"));

		for (int i = 0; i < 2; i++) {
			// For i = 0 and 1, the time string becomes 07:00:00 and 08:00:00, with ids 10 and 11
			// and systolic 120 and 121. Type 99 keeps both rows, and the latest one has systolic
			// 121.
			BloodPressureRecord bp = record(new BloodPressureRecord(), 10 + i, "2024-05-06 0" + (7 + i) + ":00:00");
			bp.setSystolic(120 + i);
			bp.setDiastolic(80);
			store.saveRecord(bp);
		}
		assertEquals(2, countOnDay(99, "2024-05-06"));
		assertEquals(121, ((BloodPressureRecord) store.getLatestRecord(99)).getSystolic());
	}

	@Test
	public void savesTasksWithTheirRepeatTimes() throws Exception {
		Reminder task = new Reminder();
		task.setKind(12);
		task.setStatus(2);
		task.setTitle("吃药");
		task.setStartDate(CommonUtils.getDateFormat().parse("2024-05-06"));
		task.setEnabled(true);
		Calendar at = Calendar.getInstance();
		at.set(2024, Calendar.MAY, 6, 8, 30, 0);
		List<Calendar> times = new ArrayList<Calendar>();
		times.add(at);
		task.setJsonType(1);
		task.setJsonTypeValue(1);
		task.setTimes(times);
		// The task has status 2, so getTasks(2, 2) finds it and getTasks(2, 1) does not. Its
		// priority comes back as 7 without being set here.
		assertTrue(store.saveTask(task));

		List<Reminder> undone = store.getTasks(2, 2);
		assertEquals(1, undone.size());
		Reminder back = undone.get(0);
		assertEquals("吃药", back.getTitle());
		assertEquals(7, back.getPriority());
		assertEquals(1, back.getJsonType());
		// Calendar.set leaves the milliseconds taken from the current time, so this check needs
		// the stored repeat time to keep its full millisecond value.
		assertEquals(at.getTimeInMillis(), back.getTimes().get(0).getTimeInMillis());
		assertEquals(1, store.getAlertTasks().size());
		assertEquals(0, store.getTasks(2, 1).size());
	}

	@Test
	public void savesRegroupsAndDeletesFriends() {
		// After saving friend 9 for owner 7 and moving it to group 3, the read-back ReminderItem
		// exposes the group as repeatDays. It also carries the second name as title and the first
		// as content.
		store.saveFriend(7, 9, 1, "老张", "张三");
		store.updateFriendGroup(9, 3);
		ReminderItem friend = store.getFriend(9);
		assertEquals(3, friend.getRepeatDays());
		assertEquals("张三", friend.getTitle());
		assertEquals("老张", friend.getContent());

		// Deleting the friendship between 7 and 9 leaves neither getFriend(9) nor the friend list
		// with an entry.
		store.deleteFriendship(7, 9);
		assertNull(store.getFriend(9));
		assertEquals(0, store.getFriends().size());
	}
}
