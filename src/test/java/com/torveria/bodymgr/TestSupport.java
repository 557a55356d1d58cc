package com.torveria.bodymgr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torveria.bodymgr.db.BodyMgrDbHelper;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared helpers for Robolectric tests (PAUSED looper mode).
 */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Runs the main looper until the condition holds; background AsyncTasks run on their own
	 * threads and post their results here. Fails after timeoutMs.
	 */
	public static void runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in " + timeoutMs + " ms");
			Thread.sleep(10);
		}
	}

	/**
	 * Drops the app's singletons and cached state, which outlive one test's application in the
	 * shared sandbox: the database store and helper and AppState's cached user and settings.
	 */
	public static void resetState() throws Exception {
		HealthDataStore.destroyInstance();
		setStatic(BodyMgrDbHelper.class, "instance", null);
		for (String name : new String[] { "currentUser", "redPointState", "appConfig", "settings", "profile" }) {
			Field f = AppState.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(AppState.instance, null);
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
