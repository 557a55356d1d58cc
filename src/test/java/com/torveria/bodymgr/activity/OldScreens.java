package com.torveria.bodymgr.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.growth.HttpUtil;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.PreferenceStore;
import com.torveria.bodymgr.service.UserService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/**
 * The start of the tests of the older screens (issue 10): a fresh server and app with a user
 * logged in as the login screen leaves it; the screens are then started by their intents.
 */
public final class OldScreens {
	public static final String PHONE = "13700000001";

	private OldScreens() {
	}

	/** Returns the logged-in user's id. */
	public static int login() throws Exception {
		Application ctx = RuntimeEnvironment.getApplication();
		TestSupport.resetState();
		// the services keep the context and user of an earlier test
		for (String name : new String[] { "RecordService", "FriendService", "UserService", "BodyDataService",
				"ReminderService", "TaskService", "PregnancyService", "LastSyncTimeService" }) {
			Field f = Class.forName("com.torveria.bodymgr.service." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		ApiServer.start();
		ApiServer.reset();
		int me = ApiServer.createUser(PHONE, "123456");
		FilterSettings login = new FilterSettings();
		login.setSortOrder(me);
		login.setTitle("token");
		PreferenceStore.getInstance().saveLoginState(ctx, login);
		HealthRecord user = UserService.getInstance(ctx).login(PHONE, "123456");
		PreferenceStore.getInstance().saveUserProfile(ctx, user);
		AppState.instance.setCurrentUser(user);
		return me;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** A user's profile as the app parses it from the server. */
	public static HealthRecord user(int id) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("id", id + "");
		return CommonUtils.parseUser(
				HttpUtil.postForm(AppState.instance.getServerUrl(RuntimeEnvironment.getApplication()) + "FindUser", p).getData());
	}

	/** Sends one API call as another user. */
	public static void post(int as, String path, String... pairs) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("_id", as + "");
		for (int i = 0; i < pairs.length; i += 2) p.put(pairs[i], pairs[i + 1]);
		assertTrue(path, HttpUtil.postForm(AppState.instance.getServerUrl(RuntimeEnvironment.getApplication()) + path, p).isSuccess());
	}
}
