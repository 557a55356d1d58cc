/*
 * Exercises the older record screens started directly by intent, each ending in HealthFlow.save,
 * which returns the stored record as JSON for field checks. Besides single-value screens it covers
 * a press-and-hold counter driven by raw touch events on the main looper, and the module editor
 * whose chosen types decide which tiles MainActivity's grid pages show and which screen each tile
 * opens.
 */
package com.torveria.bodymgr.activity.recording;

import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.HealthFlow.save;
import static com.torveria.bodymgr.TestSupport.text;
import static com.torveria.bodymgr.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.AppState;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older record screens, started by their intents, save through RecordService. */
@RunWith(RobolectricTestRunner.class)
public class OldRecordingTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.loggedIn();
	}

	@Test
	public void moodWithPictureIsSavedAndShownAgainToday() throws Exception {
		Recording001Activity a = start(Recording001Activity.class, new Intent());
		a.findViewById(R.id.recording_img_2).performClick();
		((EditText) a.findViewById(R.id.recording_value)).setText("很开心");
		// strval1 holds the typed text and intval1 the chosen picture's drawable resource id
		// itself.
		JSONObject r = save(a, 70);
		assertEquals("很开心", r.getString("strval1"));
		assertEquals(R.drawable.recording_mood_2, r.getInt("intval1"));
		// A second start on the same day reloads today's record, so text and picture show again
		// with no input.
		Recording001Activity again = start(Recording001Activity.class, new Intent());
		assertEquals("很开心", text(again, R.id.recording_value));
		assertEquals(View.VISIBLE, again.findViewById(R.id.recording_img).getVisibility());
	}

	@Test
	public void contraceptionChoiceIsSavedForTheDay() throws Exception {
		Recording002Activity a = start(Recording002Activity.class, new Intent());
		a.findViewById(R.id.recording_item_0).performClick();
		a.findViewById(R.id.recording_item_1).performClick();
		// The items act as a single choice: choosing item 1 unchecks item 0.
		assertFalse(Recording002Activity.getCheckBox0(a).isChecked());
		JSONObject r = save(a, 50);
		assertEquals(2, r.getInt("intval1"));
		// The record date is cut to midnight, so the choice is kept per day.
		assertTrue(r.getString("recorddate").endsWith(" 00:00:00"));
	}

	@Test
	public void fetalMovementRepeatsWhileHeld() throws Exception {
		Recording021Activity a = start(Recording021Activity.class, new Intent());
		View add = a.findViewById(R.id.recording_add);
		touch(add, MotionEvent.ACTION_DOWN);
		// While the button is held the looper runs for a second so repeats fire; the count must
		// reach at least 7, well past the single step one tap gives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		touch(add, MotionEvent.ACTION_UP);
		int held = Integer.parseInt(text(a, R.id.recording_value));
		assertTrue("count after holding: " + held, held >= 7);
		// Runs the looper on after release so the count has settled before the single subtract
		// tap, which must lower it by exactly one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		View subtract = a.findViewById(R.id.recording_subtract);
		touch(subtract, MotionEvent.ACTION_DOWN);
		touch(subtract, MotionEvent.ACTION_UP);
		assertEquals(String.valueOf(held - 1), text(a, R.id.recording_value));
		assertEquals(held - 1, save(a, 40).getInt("intval1"));
	}

	@Test
	public void menstruationEndIsSaved() throws Exception {
		Recording301Activity a = start(Recording301Activity.class, new Intent());
		// Item zero starts checked; after choosing item 1 the saved intval1 is 0.
		assertTrue(Recording301Activity.getCheckBoxZero(a).isChecked());
		a.findViewById(R.id.recording_item_1).performClick();
		assertEquals(0, save(a, 12).getInt("intval1"));
	}

	@Test
	public void chosenModulesAreTheTilesThatOpenRecordScreens() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		// Two grid pages of tiles before any edit.
		assertEquals(2, pages(main).size());
		main.findViewById(R.id.recording_edit).performClick();
		EditRecordingActivity edit = follow(main);
		// dropping the blood pressure cell below the grid takes it out of the chosen types
		List<java.util.Map<String, Object>> cells = EditRecordingActivity.getGridAdapter(edit).getItems();
		for (int i = 0; i < cells.size(); i++) {
			if (cells.get(i).get("item_id").equals(99)) EditRecordingActivity.getGridAdapter(edit).removeItem(i);
		}
		// Removing the cell tagged with type 99 takes it out of the chosen types at once.
		assertFalse(AppState.instance.getSelectedItems(edit).contains("99"));
		// The removed type moves to the list under the grid, which then has one row.
		assertEquals(1, EditRecordingActivity.getListAdapter(edit).getCount());
		// Back on the editor returns to MainActivity, which follow picks up built from the new
		// choice.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivity shown = follow(edit);
		GridView first = pages(shown).get(0);
		// The first page holds 6 tiles; tile tags are type ids, none is 99, and the tile tagged 80
		// is clicked.
		assertEquals(6, first.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View tile = first.getAdapter().getView(i, null, first);
			assertFalse(Integer.valueOf(99).equals(tile.getTag()));
			if (Integer.valueOf(80).equals(tile.getTag())) tile.performClick();
		}
		// The tile for type 80 opens Recording006Activity.
		assertEquals(Recording006Activity.class.getName(),
				shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	private static List<GridView> pages(MainActivity main) throws Exception {
		Field f = MainActivity.class.getDeclaredField("pages");
		f.setAccessible(true);
		return (List<GridView>) f.get(main);
	}

	private static void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time, at point (0, 0) with no meta state, so each call is one
		// instant press or release passed through the view's own touch handling.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}
}
