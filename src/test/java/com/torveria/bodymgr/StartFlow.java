package com.torveria.bodymgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.PreferenceStore;

import java.lang.reflect.Field;
import java.security.Permission;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/**
 * The way into the start, login and "my" screens for the tests of issue 6, against the stand-in
 * server.
 */
public final class StartFlow {
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	private StartFlow() {
	}

	/** A fresh server, and an app with nothing stored: the first run. */
	public static Application fresh() throws Exception {
		ApiServer.start();
		ApiServer.reset();
		TestSupport.resetState();
		// the services keep the context of an earlier test
		for (String name : new String[] { "RecordService", "FriendService", "UserService", "BodyDataService",
				"ReminderService", "TaskService", "PreferenceStore" }) {
			Field f = Class.forName("com.torveria.bodymgr.service." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * fresh(), then a user on the server (PHONE, PASSWORD, born 1990-01-01) stored on this device as
	 * a login leaves it, with the push token "token"; returns the user's id.
	 */
	public static int loggedIn() throws Exception {
		Application app = fresh();
		int id = ApiServer.createUser(PHONE, PASSWORD);
		FilterSettings login = new FilterSettings();
		login.setSortOrder(id);
		login.setTitle("token");
		PreferenceStore.getInstance().saveLoginState(app, login);
		HealthRecord user = new HealthRecord();
		user.setId(id);
		user.setName(PHONE);
		user.setSynced(true);
		user.setRecordedAt(CommonUtils.getDateFormat().parse("1990-01-01"));
		PreferenceStore.getInstance().saveUserProfile(app, user);
		return id;
	}

	/** The main screen of the user loggedIn() stored. */
	public static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a view of the "my" tab and returns the screen it opens. */
	public static <T extends Activity> T openMy(MainActivity main, int id) throws Exception {
		main.findViewById(R.id.main_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(id).performClick();
		return HealthFlow.follow(main);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Runs r and tells whether it asked the JVM to exit (the exit is refused). */
	@SuppressWarnings("removal")
	public static boolean exits(Runnable r) {
		final boolean[] asked = new boolean[1];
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
			System.setSecurityManager(null);
		}
		return asked[0];
	}
}
