/*
 * Triggers each background job in service the way the system would: broadcasts, fired alarms, push
 * delivery and direct service calls. The effects are then checked on the shadowed AlarmManager and
 * NotificationManager, the HealthDataStore and ApiServer's stored rows. The helpers share the
 * application context. oneOffTask stores a single-time task and returns it as read back. token
 * reads the push token from the login state. Most tests first log in and keep the user id in uid.
 */
package com.torveria.bodymgr.service;

import static com.torveria.bodymgr.TestSupport.await;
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

import com.sina.push.b_2;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.Schedule;

import java.util.Arrays;
import java.util.Calendar;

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
	/**
	 * Set by each test that logs in, and used to address pushes, message queries and the users
	 * row.
	 */
	private int uid;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * The Robolectric shadow lets tests list, peek at and fire the alarms the code has scheduled.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager notifications() {
		return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The given id is used as the task's kind and then passed to getTask. The caller therefore
	 * gets the task in the form the store returns, which is what scheduleAlarms is later given.
	 */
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
		// The push token is kept as the title of the login state, and it stays null until a token
		// has been stored.
		return PreferenceStore.getInstance().loadLoginState(ctx).getTitle();
	}

	@Test
	public void bootRearmsPollingAndReminderAlarms() throws Exception {
		uid = TestSupport.loggedIn();
		// The task lies one hour (3600000 ms) ahead. After boot exactly two alarms must exist: the
		// repeating poll with a 60000 ms interval aimed at Alarmreceiver, and the task alarm at
		// that exact time carrying task id 7.
		final long at = System.currentTimeMillis() + 3600000;
		oneOffTask(7, at);
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		await(() -> alarms().getScheduledAlarms().size() == 2);
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			// The two alarms are told apart only by interval, so the task alarm must not repeat
			// every 60000 ms.
			if (a.getIntervalMs() == 60000) {
				assertEquals(Alarmreceiver.class.getName(), i.getComponent().getClassName());
			} else {
				assertEquals(at, a.getTriggerAtMs());
				assertEquals(7, i.getIntExtra(TaskService.KEY_TASK_ID, 0));
			}
		}
	}

	@Test
	public void userPresentArmsThePollingAlarm() throws Exception {
		uid = TestSupport.loggedIn();
		ctx.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		TestSupport.idle();
		assertEquals(60000, alarms().peekNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void reminderAlarmPostsTodayTask() throws Exception {
		uid = TestSupport.loggedIn();
		// The alarm is armed one second ahead and fired at once. Firing it must post notification
		// 6 and store a message of type -3 whose remark is the task title.
		TaskService.getInstance(ctx).scheduleAlarms(oneOffTask(8, System.currentTimeMillis() + 1000));
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		TestSupport.idle();
		assertNotNull(shadowOf(notifications()).getNotification(6));
		boolean stored = false;
		for (Schedule m : HealthDataStore.getInstance(ctx).getMessages()) {
			stored |= m.getType() == -3 && "吃药".equals(m.getRemark());
		}
		assertTrue(stored);
	}

	@Test
	public void pushedFriendRequestIsStoredNotifiedAndAcknowledged() throws Exception {
		uid = TestSupport.loggedIn();
		int other = ApiServer.createUser("13900000002", "123456");
		// The friend request made through the API queues a push for uid, which is then delivered.
		// The stored detail must carry the sender's id in its gender field, notification 1 must be
		// posted, and one ack must reach the server later.
		TestSupport.post(other, "AddFriend", "friendId", "" + uid, "msg", "hi", "dataauth", "1,20");
		b_2.a(ctx).deliver(ApiServer.takePushes(uid).get(0));
		TestSupport.idle();
		assertEquals(other, HealthDataStore.getInstance(ctx).queryMessageDetails(uid, 1).get(0).getGender());
		assertNotNull(shadowOf(notifications()).getNotification(1));
		await(() -> ApiServer.stored("acks").size() == 1);
	}

	@Test
	public void newDeviceTokenIsStoredAndSyncedToServer() throws Exception {
		uid = TestSupport.loggedIn();
		SDKMsgReceiver.startPushService(ctx);
		TestSupport.idle();
		final String token = token();
		// Starting the push service must store a non-empty token other than the literal "token".
		// That token must then reach the device_token column of the user's row.
		assertTrue(!"token".equals(token) && token.length() > 0);
		await(() -> token.equals(TestSupport.row("users", "id", uid).optString("device_token")));
	}

	@Test
	public void pollingAlarmStoresArticlesAndAsksOnlyForNewerOnes() throws Exception {
		uid = TestSupport.loggedIn();
		Intent alarm = new Intent(ctx, Alarmreceiver.class).setAction(BootBroadcastReceiver.ACTION_ALARM);
		ctx.sendBroadcast(alarm);
		// One polling broadcast must store two messages of type -1 and one of type -2, and post
		// notifications 5 and 4. After the notifications are cleared, a second poll still succeeds
		// but posts no notification 4, so already stored messages are not asked for again.
		await(() -> shadowOf(notifications()).getNotification(5) != null);
		assertEquals(2, HealthDataStore.getInstance(ctx).queryMessageDetails(uid, -1).size());
		assertEquals(1, HealthDataStore.getInstance(ctx).queryMessageDetails(uid, -2).size());
		assertNotNull(shadowOf(notifications()).getNotification(4));
		notifications().cancelAll();
		assertTrue(BodyDataService.getInstance(ctx).pollNewMessages());
		assertNull(shadowOf(notifications()).getNotification(4));
	}

	@Test
	public void code1001LogsOutAndOpensLogin() throws Exception {
		uid = TestSupport.loggedIn();
		// The stored login names a user id that was never created, so the next request fails with
		// code 1001. The sync then clears the sort order to 0 and opens login with the offline
		// extra. The avatar upload with the same login opens the splash instead.
		TestSupport.storeLogin(new HealthRecord(uid + 100));
		RecordService.getInstance(ctx).syncRecords();
		assertEquals(0, PreferenceStore.getInstance().loadLoginState(ctx).getSortOrder());
		Intent login = shadowOf(ctx).getNextStartedActivity();
		assertEquals("offline", login.getStringExtra("offline"));
		TestSupport.storeLogin(new HealthRecord(uid + 100));
		UserService.getInstance(ctx).uploadAvatar(new byte[] { 1 });
		Intent splash = shadowOf(ctx).getNextStartedActivity();
		assertTrue(splash.getComponent().getClassName().endsWith("SplashActivity"));
	}

	@Test
	public void networkChangeStartsPushOnlyWhenOnline() throws Exception {
		TestSupport.fresh();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		// With no active network the connectivity broadcast must leave the token null. Once the
		// mobile network info is restored, the same broadcast starts push and a token gets stored.
		shadowOf(cm).setActiveNetworkInfo(null);
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.idle();
		assertNull(token());
		shadowOf(cm).setActiveNetworkInfo(mobile); // no Wi-Fi adapter
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.idle();
		assertNotNull(token());
	}
}
