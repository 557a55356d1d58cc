/*
 * Helpers shared by the tests, built around Robolectric's paused main looper: nothing posted to it
 * runs until idle() is called, so every wait loops through idle, check and sleep. fresh() drops
 * the app's static singletons and empties ApiServer, and loggedIn() builds on it by creating and
 * storing a login. start, follow and back move between activities as the system would. The rest
 * drive dialogs and lists and query the rows the server stored.
 */
package com.torveria.bodymgr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.db.BodyMgrDbHelper;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.HttpUtil;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.PreferenceStore;
import com.torveria.bodymgr.service.UserService;
import com.torveria.bodymgr.widget.photo.PhotoSelection;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

/**
 * Shared helpers for the Robolectric tests (PAUSED looper mode): a fresh app and stand-in server, a
 * logged-in user, starting and following screens, dialogs, and what the server stored.
 */
public final class TestSupport {
	/**
	 * The phone number and password of the user loggedIn() creates on the server.
	 */
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	private TestSupport() {
	}

	public static void idle() {
		// Runs every task due now on the main looper, including results that background threads
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds; background AsyncTasks run on their own
	 * threads and post their results here. Fails after timeoutMs.
	 */
	public static void runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		// The condition is checked after each idle, so one that already holds returns after a
		// single pass; with the 10000 ms of await, the last check falls just after 10 s, and then
		// the AssertionError is thrown.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in " + timeoutMs + " ms");
			Thread.sleep(10);
		}
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		runUntil(condition, 10000);
	}

	/**
	 * Drops the app's singletons and cached state, which outlive one test's application in the
	 * shared sandbox: the database, the services (they keep an earlier test's context), AppState's
	 * cached user and settings, and the photo picker's selection.
	 */
	public static void resetState() throws Exception {
		// Each static instance field is set to null by reflection; a missing field makes
		// getDeclaredField throw NoSuchFieldException, which fails the reset.
		HealthDataStore.destroyInstance();
		setStatic(BodyMgrDbHelper.class, "instance");
		// Service class names are joined to the service package at run time, so renaming a service
		// or its instance field breaks here rather than at compile time.
		for (String name : new String[] { "RecordService", "FriendService", "UserService", "BodyDataService",
				"ReminderService", "TaskService", "PregnancyService", "LastSyncTimeService", "PreferenceStore",
				"ImageLoader" })
			setStatic(Class.forName("com.torveria.bodymgr.service." + name), "instance");
		setStatic(com.torveria.bodymgr.widget.photo.PhotoManager.class, "instance");
		PhotoSelection.selectedItems.clear();
		PhotoSelection.uploadIndex = 0;
		clearAppState();
	}

	/** Drops AppState's cached user and settings, which it reloads from the stored ones. */
	private static void clearAppState() throws Exception {
		// The fields are cleared on the shared AppState.instance object rather than replacing it,
		// so code that holds that object sees the reset.
		for (String name : new String[] { "currentUser", "redPointState", "appConfig", "settings", "profile" }) {
			Field f = AppState.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(AppState.instance, null);
		}
	}

	private static void setStatic(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** A fresh, empty server and an app with nothing stored: the first run. */
	public static Application fresh() throws Exception {
		resetState();
		ApiServer.start();
		// start and then reset leave ApiServer running with no stored rows.
		ApiServer.reset();
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * fresh(), then a user on the server (PHONE, PASSWORD, born 1990-01-01, 170 cm, 60 kg) logged in
	 * on this device as the login screen leaves it, with the push token "token"; returns its id.
	 */
	public static int loggedIn() throws Exception {
		Application app = fresh();
		int id = ApiServer.createUser(PHONE, PASSWORD);
		AppState.instance.getAppConfig(app).setTitle("token");
		// login runs against ApiServer through UserService, and the user it returns is stored as
		// the login screen stores it.
		storeLogin(UserService.getInstance(app).login(PHONE, PASSWORD));
		return id;
	}

	/** Stores user's login and profile on this device, with the push token "token". */
	public static void storeLogin(HealthRecord user) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FilterSettings login = new FilterSettings();
		// The stored login keeps the user id through setSortOrder and the push token through
		// setTitle.
		login.setSortOrder(user.getId());
		login.setTitle("token");
		PreferenceStore.getInstance().saveLoginState(app, login);
		PreferenceStore.getInstance().saveUserProfile(app, user);
		// AppState's cached copies are dropped, so its next read takes the login and profile just
		// stored.
		clearAppState();
	}

	/** The main screen, as the start opens it for the stored login. */
	public static MainActivity main() {
		return start(MainActivity.class, null);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume; idle then runs what those
		// steps posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the screen an intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		// The class comes from the intent's component. The cast to T is unchecked, so a wrong T
		// fails only where the caller uses the result.
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Starts the activity that from asked to start last, as the system would. */
	public static <T extends Activity> T follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each call follows the next
		// started screen; when none was started the intent is null and start throws
		// NullPointerException.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Hands the result that callee finished with back to caller, which started it for a result. */
	public static void back(Activity caller, Activity callee) throws Exception {
		// Waits for callee to finish, then delivers its result code and data to caller, with
		// callee's own intent as the request.
		await(callee::isFinishing);
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		idle();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a list row as the user does. */
	public static void clickRow(ListView list, int position) {
		// The adapter builds the row view, and the click reaches the list's item listener with the
		// same position and id a tap would give.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Confirms the dialog showing. */
	public static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The number pickers of the dialog showing, in order. */
	public static List<NumberPicker> pickers() {
		List<NumberPicker> found = new ArrayList<NumberPicker>();
		// Walks the dialog's view tree depth first, so the pickers come in layout order.
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View v, List<NumberPicker> found) {
		// A NumberPicker is itself a ViewGroup, so once one is found its own children are not
		// searched.
		if (v instanceof NumberPicker)
			found.add((NumberPicker) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), found);
	}

	/** Sets the number pickers of the dialog showing to values, in order, and confirms it. */
	public static void pick(int... values) {
		List<NumberPicker> pickers = pickers();
		// More values than pickers throws IndexOutOfBoundsException; fewer values leave the
		// remaining pickers as they were.
		for (int i = 0; i < values.length; i++)
			pickers.get(i).setValue(values[i]);
		confirm();
	}

	/** Sets the date picker showing and confirms it. */
	public static void pickDate(Calendar c) {
		// The latest dialog must be a DatePickerDialog; Calendar.MONTH is zero-based, as
		// updateDate expects.
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePickerDialog) d).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		confirm();
	}

	public static Calendar daysFromNow(int days) {
		Calendar c = Calendar.getInstance();
		// Negative days go back in time: daysFromNow(-1) is this time yesterday.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	/** Sends one API call as user as, as that user's app would; it must succeed. */
	public static void post(int as, String path, String... pairs) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		// The acting user's id goes in the _id field. pairs alternate key and value, so an odd
		// count throws at the missing value.
		p.put("_id", as + "");
		for (int i = 0; i < pairs.length; i += 2)
			p.put(pairs[i], pairs[i + 1]);
		// path is appended to the server URL that AppState holds; a response that does not report
		// success fails the assertion, with path as its message.
		assertTrue(path, HttpUtil.postForm(AppState.instance.getServerUrl(RuntimeEnvironment.getApplication()) + path, p)
				.isSuccess());
	}

	/** The rows of one kind that the server stores, whose keys hold the values given in pairs. */
	public static List<JSONObject> rows(String kind, Object... pairs) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		// Each value's string form is compared with the row's optString, so the number 7 matches a
		// stored "7". The labelled continue moves to the next row at the first mismatch, and with
		// no pairs every row is returned.
		next: for (JSONObject row : ApiServer.stored(kind)) {
			for (int i = 0; i < pairs.length; i += 2)
				if (!String.valueOf(pairs[i + 1]).equals(row.optString((String) pairs[i])))
					continue next;
			found.add(row);
		}
		return found;
	}

	/** The first of rows(kind, pairs), or null. */
	public static JSONObject row(String kind, Object... pairs) throws Exception {
		List<JSONObject> found = rows(kind, pairs);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Runs r and tells whether it asked the JVM to exit (the exit is refused). */
	@SuppressWarnings("removal")
	public static boolean exits(Runnable r) {
		final boolean[] asked = new boolean[1];
		// The manager allows everything except exit, which it records; System.exit then throws
		// SecurityException out of r.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				asked[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			r.run();
		} catch (SecurityException e) {
			// the refused exit
		} finally {
			// The manager is removed in finally, so later code runs without it even when r throws
			// something else.
			System.setSecurityManager(null);
		}
		return asked[0];
	}
}
