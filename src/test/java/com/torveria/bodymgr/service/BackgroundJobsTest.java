package com.torveria.bodymgr.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sina.push.b_2;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.HttpUtil;
import com.torveria.bodymgr.model.FilterSettings;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.Schedule;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.ApiServer;

/** The background jobs of service/**, each from its real trigger, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	private Application ctx;
	private int uid;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		TestSupport.resetState();
		// the services keep the context and user of an earlier test
		for (Class<?> c : Arrays.<Class<?>>asList(BodyDataService.class, UserService.class,
				RecordService.class, TaskService.class)) {
			set(c, null, "instance", null);
		}
		ApiServer.start();
		ApiServer.reset();
		uid = ApiServer.createUser("13900000001", "123456");
	}

	private static void set(Class<?> c, Object o, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** The app's stored login, as the login screen leaves it. */
	private void signIn(int id, String token) {
		FilterSettings s = new FilterSettings();
		s.setEnabled(false);
		s.setSortOrder(id);
		s.setTitle(token);
		PreferenceStore.getInstance().saveLoginState(ctx, s);
		HealthRecord u = new HealthRecord();
		u.setId(id);
		u.setName("me");
		u.setRecordedAt(new Date());
		PreferenceStore.getInstance().saveUserProfile(ctx, u);
	}

	private static void await(Callable<Boolean> done) throws Exception {
		TestSupport.runUntil(done, 5000);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager notifications() {
		return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Reminder oneOffTask(int id, long at) {
		Reminder task = new Reminder();
		task.setKind(id);
		task.setTitle("吃药");
		task.setEnabled(true);
		task.setJsonType(4);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(at);
		task.setTimes(Arrays.asList(time));
		HealthDataStore.getInstance(ctx).saveTask(task);
		return HealthDataStore.getInstance(ctx).getTask(id);
	}

	private String token() {
		return PreferenceStore.getInstance().loadLoginState(ctx).getTitle();
	}

	@Test
	public void bootRearmsPollingAndReminderAlarms() throws Exception {
		signIn(uid, "t0");
		final long at = System.currentTimeMillis() + 3600000;
		oneOffTask(7, at);
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return alarms().getScheduledAlarms().size() == 2;
			}
		});
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (a.getIntervalMs() == 60000) {
				assertEquals(Alarmreceiver.class.getName(), i.getComponent().getClassName());
			} else {
				assertEquals(at, a.getTriggerAtMs());
				assertEquals(7, i.getIntExtra(TaskService.KEY_TASK_ID, 0));
			}
		}
	}

	@Test
	public void reminderAlarmPostsTodayTask() throws Exception {
		signIn(uid, "t0");
		TaskService.getInstance(ctx).scheduleAlarms(oneOffTask(8, System.currentTimeMillis() + 1000));
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(notifications()).getNotification(6));
		boolean stored = false;
		for (Schedule m : HealthDataStore.getInstance(ctx).getMessages()) {
			stored |= m.getType() == -3 && "吃药".equals(m.getRemark());
		}
		assertTrue(stored);
	}

	@Test
	public void pushedFriendRequestIsStoredNotifiedAndAcknowledged() throws Exception {
		signIn(uid, "t0");
		int other = ApiServer.createUser("13900000002", "123456");
		Map<String, String> p = new HashMap<String, String>();
		p.put("_id", other + "");
		p.put("friendId", uid + "");
		p.put("msg", "hi");
		p.put("dataauth", "1,20");
		HttpUtil.postForm(AppState.instance.getServerUrl(ctx) + "AddFriend", p);
		b_2.a(ctx).deliver(ApiServer.takePushes(uid).get(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(other, HealthDataStore.getInstance(ctx).queryMessageDetails(uid, 1).get(0).getGender());
		assertNotNull(shadowOf(notifications()).getNotification(1));
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ApiServer.stored("acks").size() == 1;
			}
		});
	}

	@Test
	public void newDeviceTokenIsStoredAndSyncedToServer() throws Exception {
		signIn(uid, "old-token");
		UserService.getInstance(ctx).login("13900000001", "123456");
		SDKMsgReceiver.startPushService(ctx);
		shadowOf(Looper.getMainLooper()).idle();
		final String token = token();
		assertTrue(!"old-token".equals(token) && token.length() > 0);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (JSONObject u : ApiServer.stored("users")) {
					if (u.getInt("id") == uid) return token.equals(u.optString("device_token"));
				}
				return false;
			}
		});
	}

	@Test
	public void pollingAlarmStoresArticlesAndAsksOnlyForNewerOnes() throws Exception {
		signIn(uid, "t0");
		Intent alarm = new Intent(ctx, Alarmreceiver.class).setAction(BootBroadcastReceiver.ACTION_ALARM);
		ctx.sendBroadcast(alarm);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return shadowOf(notifications()).getNotification(5) != null;
			}
		});
		assertEquals(2, HealthDataStore.getInstance(ctx).queryMessageDetails(uid, -1).size());
		assertEquals(1, HealthDataStore.getInstance(ctx).queryMessageDetails(uid, -2).size());
		assertNotNull(shadowOf(notifications()).getNotification(4));
		notifications().cancelAll();
		assertTrue(BodyDataService.getInstance(ctx).pollNewMessages());
		assertNull(shadowOf(notifications()).getNotification(4));
	}

	@Test
	public void code1001LogsOutAndOpensLogin() throws Exception {
		signIn(uid + 100, "t0");
		RecordService.getInstance(ctx).syncRecords();
		assertEquals(0, PreferenceStore.getInstance().loadLoginState(ctx).getSortOrder());
		Intent login = shadowOf(ctx).getNextStartedActivity();
		assertEquals("offline", login.getStringExtra("offline"));
		signIn(uid + 100, "t0");
		set(AppState.class, AppState.instance, "appConfig", null);
		UserService.getInstance(ctx).uploadAvatar(new byte[] { 1 });
		Intent splash = shadowOf(ctx).getNextStartedActivity();
		assertTrue(splash.getComponent().getClassName().endsWith("SplashActivity"));
	}

	@Test
	public void networkChangeStartsPushOnlyWhenOnline() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(token());
		shadowOf(cm).setActiveNetworkInfo(mobile); // no Wi-Fi adapter
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(token());
	}
}
