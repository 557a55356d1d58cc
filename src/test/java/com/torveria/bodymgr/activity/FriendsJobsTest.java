/*
 * Drives the friends and messages features end to end under Robolectric. Before each test, setUp
 * logs a user in through TestSupport. Each test then seeds users, friendships and posts on
 * ApiServer and clicks through MainActivity and the screens it starts, picking up each started
 * screen with follow and returning from it with back. Assertions check the screens' views, the
 * rows ApiServer stored and, in places, local services such as FriendService and ReminderService.
 * Helpers at the end open the "+" menu, run a search, find message rows by kind, and install a
 * media provider holding one picture, which the dynamic-post test needs before it opens the album.
 */
package com.torveria.bodymgr.activity;

import static com.torveria.bodymgr.TestSupport.await;
import static com.torveria.bodymgr.TestSupport.back;
import static com.torveria.bodymgr.TestSupport.clickRow;
import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.push.b_2;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.friend.FriendDataActivity;
import com.torveria.bodymgr.activity.friend.FriendShareActivity;
import com.torveria.bodymgr.activity.friend.MyFriendDataActivity;
import com.torveria.bodymgr.activity.main.MainActivity;
import com.torveria.bodymgr.activity.msg.SmallTubeActivity;
import com.torveria.bodymgr.activity.msg.SmallTubeNetActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.service.AlertTaskBroadcastReceiver;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.service.ReminderService;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.widget.photo.PhotoSelection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/** The jobs of the friends and messages tabs, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {
	private Application ctx;
	/**
	 * The logged-in user's id from setUp, used as the owner in ApiServer calls and in row lookups.
	 */
	private int me;

	@Before
	public void setUp() throws Exception {
		me = TestSupport.loggedIn();
		ctx = RuntimeEnvironment.getApplication();
	}

	// ---- find a friend, send a request ----

	@Test
	public void findFriendByIdOrEmail() throws Exception {
		int friend = ApiServer.createUser("13900000002", "123456");
		int stranger = ApiServer.createUser("13900000003", "123456");
		// The friend shares types 1, 20 and 30. The stranger is only given an email, so the
		// stranger can be found by it below.
		ApiServer.befriend(me, friend, "1,20,30");
		TestSupport.post(stranger, "ModifyEMail", "email", "s@x.com");
		Activity find = fromPlus(R.id.item1);
		Intent known = search(find, "" + friend);
		// Searching a friend's id opens MyFriendDataActivity, and the ReminderItem it carries
		// holds the friend's id in getType.
		assertEquals(MyFriendDataActivity.class.getName(), known.getComponent().getClassName());
		assertEquals(friend, ((ReminderItem) known.getSerializableExtra("friendOwn")).getType());
		Intent other = search(find, "S@x.com");
		assertEquals(FriendDataActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(stranger, ((HealthRecord) other.getSerializableExtra("friend")).getId());
		// With no match nothing is started, so search returns null and only the toast shows.
		assertNull(search(find, "nobody@x.com"));
		assertEquals("没有找到该用户", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendFriendRequestWithRemarkGroupAndShares() throws Exception {
		int stranger = ApiServer.createUser("13900000003", "123456");
		Activity profile = TestSupport.start(search(fromPlus(R.id.item1), "" + stranger));
		profile.findViewById(R.id.add).performClick();
		Activity verify = follow(profile);
		((EditText) verify.findViewById(R.id.me)).setText("我是me");
		verify.findViewById(R.id.rightTextView).performClick();
		Activity manager = follow(verify);
		((EditText) manager.findViewById(R.id.remarkValue)).setText("老三");
		// item1 opens the group picker, where item2 is chosen. The request below sends that choice
		// as gid 1.
		manager.findViewById(R.id.item1).performClick();
		Activity group = follow(manager);
		group.findViewById(R.id.item2).performClick();
		group.findViewById(R.id.save).performClick();
		back(manager, group);
		manager.findViewById(R.id.item2).performClick();
		Activity share = follow(manager);
		clickRow((ListView) share.findViewById(R.id.listView), 1); // type 99 joins 1,20,30
		share.findViewById(R.id.save).performClick();
		back(manager, share);
		// 共4项 counts the four ticked types: 1, 20, 30 and the added 99.
		assertEquals("家人", text(manager, R.id.itemValue1));
		assertEquals("共4项", text(manager, R.id.itemValue2));
		manager.findViewById(R.id.rightTextView).performClick();
		// Sending finishes all three screens of the flow.
		await(() -> profile.isFinishing() && verify.isFinishing() && manager.isFinishing());
		JSONObject sent = ApiServer.stored("requests").get(0);
		assertEquals(me, sent.getInt("from"));
		assertEquals("我是me", sent.getString("msg"));
		assertEquals("老三", sent.getString("rmkname"));
		assertEquals(1, sent.getInt("gid"));
		// dataauth is compared as a set, so the test does not depend on the order of the types.
		assertEquals(new HashSet<String>(Arrays.asList("1", "20", "30", "99")),
				new HashSet<String>(Arrays.asList(sent.getString("dataauth").split(","))));
	}

	@Test
	public void sharePickerReopensWithNothingTicked() throws Exception {
		int stranger = ApiServer.createUser("13900000003", "123456");
		Activity profile = TestSupport.start(search(fromPlus(R.id.item1), "" + stranger));
		profile.findViewById(R.id.add).performClick();
		Activity verify = follow(profile);
		verify.findViewById(R.id.rightTextView).performClick();
		Activity manager = follow(verify);
		manager.findViewById(R.id.item2).performClick();
		Activity share = follow(manager);
		ListView rows = (ListView) share.findViewById(R.id.listView);
		// Clicking each row that starts ticked leaves every row unticked.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (Boolean.TRUE.equals(((Map<?, ?>) rows.getAdapter().getItem(i)).get("checkBox"))) clickRow(rows, i);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) // a row bound again, as after a scroll
			assertFalse(((CheckBox) rows.getAdapter().getView(i, null, rows).findViewById(R.id.checkBox)).isChecked());
		share.findViewById(R.id.save).performClick();
		back(manager, share);
		assertEquals("共0项", text(manager, R.id.itemValue2));
		manager.findViewById(R.id.item2).performClick();
		// Reopening the picker must not bring back the default ticks: every row's checkBox value
		// stays false.
		ListView again = (ListView) follow(manager).findViewById(R.id.listView);
		for (int i = 0; i < again.getAdapter().getCount(); i++)
			assertEquals(false, ((Map<?, ?>) again.getAdapter().getItem(i)).get("checkBox"));
	}

	// ---- accept a request, the friends list, a friend's details ----

	@Test
	public void acceptFriendRequestFromNewFriendsList() throws Exception {
		int other = ApiServer.createUser("13900000002", "123456");
		// other sends me a request through AddFriend, with gid 0, only type 1 shared and an empty
		// remark.
		TestSupport.post(other, "AddFriend", "friendId", "" + me, "msg", "{\"x\":1}", "gid", "0", "dataauth", "1", "rmkname", "");
		b_2.a(ctx).deliver(ApiServer.takePushes(me).get(0));
		TestSupport.idle();
		MainActivity main = TestSupport.main();
		main.findViewById(R.id.main_friend).performClick();
		TestSupport.idle();
		// The new-request dot must show once the push queued for me has been delivered.
		assertEquals(View.VISIBLE, main.findViewById(R.id.img_point).getVisibility());
		main.findViewById(R.id.item).performClick();
		Activity requests = follow(main);
		ListView list = (ListView) requests.findViewById(R.id.listView);
		// The accept button is clicked on a freshly bound row, so its listener has to be set
		// inside getView.
		list.getAdapter().getView(0, null, list).findViewById(R.id.accept).performClick();
		Activity verify = follow(requests);
		await(() -> verify.findViewById(R.id.add).getVisibility() == View.VISIBLE);
		verify.findViewById(R.id.add).performClick();
		Activity manager = follow(verify);
		((EditText) manager.findViewById(R.id.remarkValue)).setText("小二");
		manager.findViewById(R.id.rightTextView).performClick();
		await(() -> verify.isFinishing() && manager.isFinishing());
		JSONObject mine = TestSupport.row("friends", "owner", me, "friendid", other);
		assertEquals("小二", mine.getString("rmkname"));
		// Accepting creates the friendship in both directions on the server. The remark reaches
		// both the server row and FriendService's copy, which is read back through getContent.
		assertTrue(TestSupport.row("friends", "owner", other, "friendid", me) != null);
		assertEquals("小二", FriendService.getInstance(ctx).getFriend(other).getContent());
	}

	@Test
	public void friendsListIsGroupedAndSyncedWithServer() throws Exception {
		int a = ApiServer.createUser("13900000002", "123456");
		int b = ApiServer.createUser("13900000003", "123456");
		ApiServer.befriend(me, a, "1");
		ApiServer.befriend(me, b, "1");
		// Both changes are made on the server before the main screen opens, so the list can only
		// show them by syncing.
		TestSupport.post(me, "UpdateFriendGroup", "friendId", "" + b, "gid", "3");
		TestSupport.post(me, "UpdateFriendRmkname", "friendId", "" + b, "rmkname", "老b");
		MainActivity main = TestSupport.main();
		ListView list = friendsTab(main);
		// Four rows: two group headers, each followed by its one friend.
		await(() -> list.getAdapter().getCount() == 4);
		// a has no remark, so its row shows its phone number. b shows its remark under the header
		// of the group it was moved to.
		assertEquals(Arrays.asList("未分组", "13900000002", "密友", "老b"),
				Arrays.asList(rowText(list, 0), rowText(list, 1), rowText(list, 2), rowText(list, 3)));
	}

	@Test
	public void friendDetailsChangeGroupRemarkSharesAndDelete() throws Exception {
		int f = ApiServer.createUser("13900000002", "123456");
		ApiServer.befriend(me, f, "1,20,30");
		MainActivity main = TestSupport.main();
		ListView list = friendsTab(main);
		// Two rows: the group header at 0 and the one friend at 1.
		await(() -> list.getAdapter().getCount() == 2);
		clickRow(list, 1);
		Activity details = follow(main);
		details.findViewById(R.id.item1).performClick();
		Activity group = follow(details);
		group.findViewById(R.id.item3).performClick();
		group.findViewById(R.id.save).performClick();
		await(group::isFinishing);
		back(details, group);
		assertEquals("亲人", text(details, R.id.itemValue1));
		// Picker item3 is stored as groupid 2, just as item2 was sent as gid 1 in the request
		// test.
		assertEquals(2, TestSupport.row("friends", "owner", me, "friendid", f).getInt("groupid"));

		details.findViewById(R.id.moreitem).performClick();
		// The more button opens a popup window. Its item1 opens the remark editor, and its item2,
		// used further down, deletes the friend.
		shadowOf(ctx).getLatestPopupWindow().getContentView().findViewById(R.id.item1).performClick();
		Activity remark = follow(details);
		((EditText) remark.findViewById(R.id.advice)).setText("阿f");
		remark.findViewById(R.id.rightTextView).performClick();
		await(remark::isFinishing);
		back(details, remark);
		assertEquals("阿f", text(details, R.id.nickname));
		assertEquals("阿f", TestSupport.row("friends", "owner", me, "friendid", f).getString("rmkname"));

		details.findViewById(R.id.item3).performClick();
		Activity shares = follow(details);
		ListView types = (ListView) shares.findViewById(R.id.listView);
		// Shares arrive after the screen opens. The wait ends once the first row, type 1, shows
		// ticked.
		await(() -> ((CheckBox) types.getAdapter().getView(0, null, types).findViewById(R.id.checkBox)).isChecked());
		clickRow(types, 0); // stop sharing type 1
		shares.findViewById(R.id.save).performClick();
		await(shares::isFinishing);
		// The server keeps shares as a JSON object keyed by type. After unticking 1, only the keys
		// 20 and 30 remain.
		assertEquals(new HashSet<String>(Arrays.asList("20", "30")), TestSupport.row("friends", "owner", me, "friendid", f).getJSONObject("share").keySet());

		details.findViewById(R.id.moreitem).performClick();
		shadowOf(ctx).getLatestPopupWindow().getContentView().findViewById(R.id.item2).performClick();
		TestSupport.confirm();
		await(details::isFinishing);
		// Confirming the delete finishes the details screen and removes the friendship from both
		// the server and FriendService.
		assertNull(TestSupport.row("friends", "owner", me, "friendid", f));
		assertNull(FriendService.getInstance(ctx).getFriend(f));
	}

	// ---- shared records, the messages tab, today's tasks, articles ----

	@Test
	public void friendSharedRecordsPullToRefresh() throws Exception {
		int f = ApiServer.createUser("13900000002", "123456");
		View pull = sharedRecordsAfterAPost(f, "1").findViewById(R.id.listView);
		// The pull gesture is sent to the PullToRefreshListView itself, while rows are counted on
		// the ListView inside it.
		ListView records = (ListView) ((com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView) pull).getRefreshableView();
		await(() -> records.getAdapter().getCount() == 2); // one row and the load-more footer
		// This record is added after the first load, so only a refresh can bring it in.
		TestSupport.post(f, "AddRecord", "type", "20", "recorddate", "2024-03-01", "intval1", "60");
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 40, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The touch goes down at y 10, moves through 40 to 400 and lifts, a 390-pixel downward
		// drag. Each event is one millisecond after the shared down time.
		for (int i = 0; i < 4; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, ys[i], 0));
		}
		// After the refresh: two records plus the footer.
		await(() -> records.getAdapter().getCount() == 3);
	}

	@Test
	public void aPostWithNoConditionPickedOpensFromTheFriendsRecords() throws Exception {
		Activity shared = sharedRecordsAfterAPost(ApiServer.createUser("13900000002", "123456"), "0");
		ListView records = (ListView) ((com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView) shared.findViewById(R.id.listView)).getRefreshableView();
		await(() -> records.getAdapter().getCount() == 2);
		// Even with condition 0 the row shows the 健康状况： title and can be opened.
		assertEquals("健康状况：", text(records.getAdapter().getView(0, null, records), R.id.title));
		clickRow(records, 0);
		ListView item = (ListView) follow(shared).findViewById(R.id.listView);
		assertEquals("健康状况：", text(item.getAdapter().getView(0, null, item), R.id.title)); // the record's header
	}

	@Test
	public void messagesTabListsOpensByKindAndDeletes() throws Exception {
		int f = ApiServer.createUser("13900000002", "123456");
		ApiServer.befriend(me, f, "1,20,30");
		TestSupport.post(f, "AddMyDynamic", "intValue", "1", "strValue", "晴", "size", "0");
		b_2.a(ctx).deliver(ApiServer.takePushes(me).get(0));
		TestSupport.idle();
		// f's post reaches me by push, and pollNewMessages fills the messages list before
		// MainActivity is opened.
		BodyDataService.getInstance(ctx).pollNewMessages();
		MainActivity main = TestSupport.main();
		ListView list = (ListView) main.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount()); // the friend, 小管 and 疾病预警预报
		Intent opened = openMessage(main, list, f);
		assertEquals(FriendShareActivity.class.getName(), opened.getComponent().getClassName());
		// A friend's row starts FriendShareActivity with friendId set to f. The row of kind -1
		// starts SmallTubeActivity.
		assertEquals(f, opened.getIntExtra("friendId", 0));
		assertEquals(SmallTubeActivity.class.getName(), openMessage(main, list, -1).getComponent().getClassName());
		int row = rowOf(list, f);
		// The long press is given f's row as both position and id. Confirming removes that row,
		// leaving 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		TestSupport.confirm();
		TestSupport.idle();
		assertEquals(2, list.getAdapter().getCount());
		// ReminderService's count is awaited rather than read at once.
		await(() -> ReminderService.getInstance(ctx).getReminders().size() == 2);
	}

	@Test
	public void todayTasksListAddAndEdit() throws Exception {
		Reminder task = new Reminder();
		task.setUserId(me);
		task.setStatus(3);
		task.setTitle("吃药");
		task.setEnabled(true);
		task.setJsonType(4);
		Calendar at = Calendar.getInstance();
		at.add(Calendar.SECOND, 2);
		task.setTimes(Arrays.asList(at));
		// addTask schedules an alarm for the task two seconds ahead. The test relies on that alarm
		// being there.
		TaskService.getInstance(ctx).addTask(task);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		// Instead of waiting two seconds, the receiver is run directly with the intent saved in
		// the next scheduled alarm's PendingIntent.
		new AlertTaskBroadcastReceiver().onReceive(ctx, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
		MainActivity main = TestSupport.main();
		Activity today = TestSupport.start(openMessage(main, (ListView) main.findViewById(R.id.listView), -3));
		ListView list = (ListView) today.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// the remind time is the minute the alarm went off
		long remind = CommonUtils.getMinuteFormat().parse(text(row, R.id.remindDate)).getTime();
		// 120000 ms allows a two-minute window, because the shown time is cut to the minute and
		// the alarm was set two seconds ahead.
		assertTrue(Math.abs(System.currentTimeMillis() - remind) < 120000);
		row.findViewById(R.id.done_check).performClick(); // edit: done
		// Ticking done shows up as a non-empty date on the first stored task.
		await(() -> !ApiServer.stored("tasks").get(0).getString("date").isEmpty());
		clickRow(list, 0); // add: the dialog for a custom reminder
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.tasknametrim)).setText("喝水");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The name typed in the dialog is saved on the same first stored task that was marked done
		// above.
		await(() -> "喝水".equals(ApiServer.stored("tasks").get(0).getString("name")));
	}

	@Test
	public void articlesListAndOneInWebView() throws Exception {
		BodyDataService.getInstance(ctx).pollNewMessages();
		ShadowNotificationManager notes = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
		// pollNewMessages alone posts notification 4, before any screen is opened.
		assertNotNull(notes.getNotification(4));
		MainActivity main = TestSupport.main();
		Activity articles = TestSupport.start(openMessage(main, (ListView) main.findViewById(R.id.listView), -1));
		await(() -> notes.getNotification(4) == null); // opened, the articles are read
		ListView list = (ListView) articles.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		clickRow(list, 0);
		Activity page = follow(articles);
		assertTrue(page instanceof SmallTubeNetActivity);
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		// Two articles were listed, so the first row must load Article?id=1 or 2 under the base
		// server URL. The base URL is quoted so its characters match literally.
		assertTrue(url, url.matches(java.util.regex.Pattern.quote(AppState.instance.getBaseServerUrl(ctx)) + "Article\\?id=[12]"));
	}

	// ---- post a dynamic ----

	@Test
	public void postDynamicWithCameraAndAlbumPhotos() throws Exception {
		// The media provider must be registered before the album screen queries it.
		onePictureInTheAlbum(ctx);
		Activity post = fromPlus(R.id.item2);
		post.findViewById(R.id.item2).performClick();
		((EditText) post.findViewById(R.id.moment)).setText("今天有点累");
		android.widget.GridView grid = (android.widget.GridView) post.findViewById(R.id.gridView);
		addPhoto(post, grid, R.id.item1);
		Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The dialog's item1 starts the camera. The test writes a picture at the intent's
		// EXTRA_OUTPUT path and then returns RESULT_OK, as a camera would.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		addPhoto(post, grid, R.id.item2);
		Activity album = follow(post);
		android.widget.GridView pictures = (android.widget.GridView) album.findViewById(R.id.gridView);
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.toggleButton).performClick();
		album.findViewById(R.id.confirm_name).performClick();
		// The dialog's item2 opens the album. Toggling its one picture and confirming adds it to
		// the post.
		back(post, album);
		// Three cells: the camera picture, the album picture and the add cell.
		await(() -> grid.getAdapter().getCount() == 3); // two photos and the add cell
		post.findViewById(R.id.rightTextView).performClick();
		await(post::isFinishing);
		JSONObject sent = ApiServer.stored("records").get(0);
		// intval1 is stored as a string and intval2 as a number, and both are 2 here.
		assertEquals("2", sent.getString("intval1"));
		assertEquals(2, sent.getInt("intval2"));
		assertEquals("今天有点累", sent.getString("strval1"));
		// The static PhotoSelection.selectedItems must be empty once the post is sent.
		assertTrue(PhotoSelection.selectedItems.isEmpty());
	}

	// ---- helpers ----

	/** Friend f, sharing types 1, 20 and 30, posts with the condition given; opens f's shared records. */
	private Activity sharedRecordsAfterAPost(int f, String condition) throws Exception {
		ApiServer.befriend(me, f, "1,20,30");
		TestSupport.post(f, "AddMyDynamic", "intValue", condition, "strValue", "晴", "size", "0");
		MainActivity main = TestSupport.main();
		ListView friends = friendsTab(main);
		// Two rows: the group header and f, so f is clicked at index 1.
		await(() -> friends.getAdapter().getCount() == 2);
		clickRow(friends, 1);
		Activity details = follow(main);
		// item2 on the details screen opens f's shared records.
		details.findViewById(R.id.item2).performClick();
		return follow(details);
	}

	/** Mounts the storage and gives the device's media provider one 8 by 8 picture; returns its path. */
	public static String onePictureInTheAlbum(Context ctx) throws Exception {
		// The static path is set before registering the provider, because every Pictures query
		// reads it.
		Pictures.path = picture(new File(ctx.getCacheDir(), "a.png")).getPath();
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		Pictures library = new Pictures();
		// attachInfo sets up the provider and calls its onCreate.
		library.attachInfo(ctx, media);
		// Registering under MediaStore.AUTHORITY makes content URIs with that authority resolve to
		// this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, library);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Pictures.path;
	}

	/**
	 * The device's media provider: one picture for the album screen, and the scan of the camera's
	 * output file that starting the camera makes (the file keeps its path).
	 */
	public static class Pictures extends ContentProvider {
		/**
		 * Shared by all instances, and set by onePictureInTheAlbum before any query.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row whatever the URI, selection or order. The projection must name
			// exactly four columns, because MatrixCursor.addRow throws for a row of any other
			// length.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "7", path, "b1", "Camera" });
			return c;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Every method name gets the same answer: a file URI built from arg, so a scanned file
			// keeps its path.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Creates the parent directories, writes an 8 by 8 ARGB PNG into the file and returns the same
	 * File.
	 */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private void addPhoto(Activity post, android.widget.GridView grid, int source) throws Exception {
		await(() -> grid.getAdapter() != null);
		int last = grid.getAdapter().getCount() - 1;
		// The grid's last cell is the add cell. Clicking it opens the dialog, and the source view
		// clicked there is item1 for the camera or item2 for the album.
		grid.performItemClick(null, last, 0);
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
	}

	private static ListView friendsTab(MainActivity main) {
		main.findViewById(R.id.main_friend).performClick();
		// The tab is clicked and idle is run before the list is read.
		TestSupport.idle();
		return (ListView) main.findViewById(R.id.listView);
	}

	/** The "+" menu of the main screen, item1 (find a friend) or item2 (post a dynamic). */
	private Activity fromPlus(int item) throws Exception {
		MainActivity main = TestSupport.main();
		main.findViewById(R.id.additem).performClick();
		// The "+" button opens a popup window, and the item is clicked inside its content view.
		shadowOf(ctx).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return follow(main);
	}

	private Intent search(Activity find, String key) throws Exception {
		((EditText) find.findViewById(R.id.searchText)).setText(key);
		// The toast count is taken before the click, so the wait ends on either a started screen
		// or a new toast. When only a toast appears, getNextStartedActivity returns null.
		int toasts = ShadowToast.shownToastCount();
		find.findViewById(R.id.sendButton).performClick();
		await(() -> shadowOf(find).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
		return shadowOf(find).getNextStartedActivity();
	}

	private Intent openMessage(MainActivity main, ListView list, int kind) throws Exception {
		clickRow(list, rowOf(list, kind));
		// Consumes and returns the intent that the row click started from main.
		return shadowOf(main).getNextStartedActivity();
	}

	private static int rowOf(ListView list, int kind) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Schedule m = (Schedule) list.getAdapter().getItem(i);
			// A row matches when either getEndHour or getType equals kind, and the first match
			// wins.
			if (m.getEndHour() == kind || m.getType() == kind) return i;
		}
		// If no row matches, the test fails with the kind in the message.
		throw new AssertionError("no message of kind " + kind);
	}

	private static String rowText(ListView list, int position) {
		// Binds a new row for the position, with no view to reuse, and returns the text of its
		// textView.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView)).getText().toString();
	}
}
