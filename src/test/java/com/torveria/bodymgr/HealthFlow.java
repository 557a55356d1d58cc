/*
 * Drives the app's health tab in Robolectric tests. openHealthTab logs in through TestSupport,
 * saves the chosen record types through AppState, builds MainActivity, taps the health tab and
 * waits until its list knows its types. The ActivityController stays in the static main field,
 * which returnToHealthTab cycles, so openHealthTab must run first. The other helpers reach the
 * list's adapter and rows, open a record screen, drive a Ruler that cannot draw here, and check
 * what a save left on the server and in the local store.
 */
package com.torveria.bodymgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.adapter.RecordListAdapter;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.model.Filter;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.Ruler;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The way into the record screens for their tests: a logged-in user opens the health tab,
 * from whose rows the record screens open.
 */
public final class HealthFlow {
	public static ActivityController<MainActivity> main;

	private HealthFlow() {
	}

	/**
	 * TestSupport.loggedIn() (a man born 1990), every record type chosen for the health tab (as the
	 * customisation screen saves it), and the tab shown.
	 */
	public static MainActivity openHealthTab() throws Exception {
		return openHealthTab("99,80,20,60,30,10,11,90,");
	}

	/** As openHealthTab(), with the given choice of record types (null: none saved). */
	public static MainActivity openHealthTab(String chosenTypes) throws Exception {
		TestSupport.loggedIn();
		// The choice is put in the keyword of the Filter that AppState returns and saved back
		// before MainActivity is built, so the tab finds it when it starts.
		Filter chosen = AppState.instance.getRedPointState(RuntimeEnvironment.getApplication());
		chosen.setKeyword(chosenTypes);
		AppState.instance.saveRedPointState(RuntimeEnvironment.getApplication(), chosen);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_health).performClick();
		// itemTypes is set once the tab has loaded its rows; the wait keeps running the main
		// looper for up to TestSupport's 10 s.
		TestSupport.await(() -> records(main.get()).itemTypes != null);
		return main.get();
	}

	/** The health tab's record list adapter. */
	public static RecordListAdapter records(Activity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// The ListView's adapter is a HeaderViewListAdapter, because of the footer
		// PullToRefreshListView adds, so the record adapter is taken from inside it.
		return (RecordListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The health tab's row of one record type, bound as the list binds it. */
	public static View row(Activity main, int type) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// The row is built fresh by the adapter rather than taken from the screen, at the position
		// of type in itemTypes.
		return records(main).getView(records(main).itemTypes.indexOf(type), null, list);
	}

	/** Leaves the health tab and comes back to it, which reloads its rows; waits for type's row. */
	public static void returnToHealthTab(final int type) throws Exception {
		// The controller takes the screen through pause, stop, restart, start and resume, as
		// leaving and coming back would; the wait ends when the adapter holds a record of type.
		main.pause().stop().restart().start().resume();
		TestSupport.await(() -> records(main.get()).getRecord(type) != null);
	}

	/** Taps "add" on the type's row and returns the record screen it opens. */
	public static <T extends Activity> T openRecording(Activity main, int type) throws Exception {
		row(main, type).findViewById(R.id.item3).performClick();
		return TestSupport.follow(main);
	}

	/**
	 * Moves a ruler to a value. Robolectric's SurfaceView has no canvas, so the ruler cannot draw
	 * and report its value itself; its callback gets the value it would report.
	 */
	public static void drag(Activity a, int rulerId, float value) throws Exception {
		// The ruler's private callback field is read by reflection, and its onValueChanged is
		// called with the value as the ruler would call it.
		Field f = Ruler.class.getDeclaredField("callback");
		f.setAccessible(true);
		((Ruler.RulerCallback) f.get(a.findViewById(rulerId))).onValueChanged(value);
	}

	/**
	 * Gives a ruler the surface that Robolectric never creates, 400 px wide, as the screen shows it:
	 * the ruler moves to its callback's value and reports the value it stands at.
	 */
	public static void show(Activity a, int rulerId) {
		Ruler ruler = (Ruler) a.findViewById(rulerId);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
		// A dynamic proxy implements SurfaceHolder: lockCanvas returns the canvas over the 400 x
		// 100 bitmap, and every other method returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (p, m, args) -> m.getName().equals("lockCanvas") ? canvas : null);
		ruler.setSurfaceHolder(holder);
		// surfaceCreated is called directly, as the system would call it once a surface exists.
		ruler.surfaceCreated(holder);
	}

	/**
	 * Taps "save" on a record screen and waits for it to close; returns the one record of that type
	 * the server holds, after checking the local store holds the same record.
	 */
	public static JSONObject save(final Activity a, int type) throws Exception {
		a.findViewById(R.id.recording_done).performClick();
		// isFinishing turns true when the record screen calls finish after saving.
		TestSupport.await(a::isFinishing);
		List<JSONObject> saved = stored(type);
		// Exactly one stored record of the type is expected, so the test must reach this point
		// with none of that type on the server.
		assertEquals(1, saved.size());
		BodyRecord local = RecordService.getInstance(a).getLocalRecord(type);
		// The local record's data id must equal the server row's id.
		assertEquals(saved.get(0).getInt("id"), local.getDataId());
		return saved.get(0);
	}

	/** Saves a heart-rate record of the current user through RecordService, as its screen does. */
	public static HeartRateRecord heartRate(Activity a, int value, String time) throws Exception {
		HeartRateRecord r = new HeartRateRecord();
		// The current user's id is stored through setDataVersion.
		r.setDataVersion(AppState.instance.getCurrentUser(a).getId());
		r.setValue(value);
		// time must match the pattern of CommonUtils.getMinuteFormat(), or parse throws
		// ParseException.
		r.setUpdatedAt(CommonUtils.getMinuteFormat().parse(time));
		assertTrue(RecordService.getInstance(a).addRecord(r));
		return r;
	}

	/** The records of one type that the server holds. */
	public static List<JSONObject> stored(int type) throws Exception {
		// Rows match when their type field's string equals String.valueOf(type).
		return TestSupport.rows("records", "type", type);
	}
}
