/*
 * Exercises a record's detail screen from the health tab: likes, history, writing and deleting
 * messages, replying to a friend, receiving a friend's message by push, and choosing which record
 * types the tab lists. openDetail records a heart rate, returns to the type-60 row and opens that
 * row's detail. friendWrites makes a friend who shares types 1 and 60 and posts a message on a
 * record through ApiServer. Tests read the detail's dataList and the received screen's adapter
 * directly, and check ApiServer's stored likes and comments.
 */
package com.torveria.bodymgr.activity.health;

import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.sina.push.b_2;
import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.server.ApiServer;

/** A shared record's detail, writing messages, messages received, and the choice of types. */
@RunWith(RobolectricTestRunner.class)
public class SharedRecordTest {

	/** The health tab with one heart-rate record, whose row's detail is opened. */
	private FriendShareItemDataActivity openDetail(Activity main) throws Exception {
		HealthFlow.heartRate(main, 72, "2024-03-10 08:00");
		HealthFlow.returnToHealthTab(60);
		// The row's item2 opens the detail of the heart rate just recorded.
		HealthFlow.row(main, 60).findViewById(R.id.item2).performClick();
		return follow(main);
	}

	@Test
	public void detailLikeHistoryAndDelete() throws Exception {
		final FriendShareItemDataActivity detail = openDetail(HealthFlow.openHealthTab());
		detail.findViewById(R.id.dogoodLinearLayout).performClick();
		// The wait ends when itemValue4 reads 赞 1. Exactly one like must then be stored.
		TestSupport.await(() -> "赞 1".equals(text(detail, R.id.itemValue4)));
		assertEquals(1, ApiServer.stored("likes").size());
		detail.findViewById(R.id.item1).performClick();
		// item1 lists the history, which holds the one record.
		TestSupport.await(() -> detail.dataList.size() == 1);
		ListView list = (ListView) detail.findViewById(R.id.listView);
		// Position 2 is passed as both position and id. Confirming deletes the record, so dataList
		// empties and nothing of type 60 stays stored.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		TestSupport.confirm();
		TestSupport.await(() -> detail.dataList.isEmpty());
		assertTrue(HealthFlow.stored(60).isEmpty());
	}

	@Test
	public void writeAndDeleteMessage() throws Exception {
		final FriendShareItemDataActivity detail = openDetail(HealthFlow.openHealthTab());
		detail.findViewById(R.id.domsg).performClick();
		final CreateDataMsgActivity write = follow(detail);
		assertEquals("发表新寄语", text(write, R.id.title));
		((EditText) write.findViewById(R.id.msg)).setText("多运动");
		write.findViewById(R.id.rightTextView).performClick();
		TestSupport.back(detail, write);
		// The write screen finishes with result code 1001. Detail then shows one message and the
		// count 寄语 1.
		assertEquals(1001, shadowOf(write).getResultCode());
		TestSupport.await(() -> detail.dataList.size() == 1 && "寄语 1".equals(text(detail, R.id.itemValue3)));
		assertEquals("多运动", ApiServer.stored("comments").get(0).getString("msg"));
		ListView list = (ListView) detail.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		TestSupport.confirm();
		TestSupport.await(() -> detail.dataList.isEmpty());
		// Deleting also removes the comment on the server.
		assertTrue(ApiServer.stored("comments").isEmpty());
	}

	/** A friend writes a message on the record, as the friend's app would; returns the friend's id. */
	private static int friendWrites(Activity main, int dataId, String msg) throws Exception {
		int friend = ApiServer.createUser("13800000002", "123456");
		// Type 60 is among the shares, so the friend can write on the heart-rate record.
		ApiServer.befriend(AppState.instance.getCurrentUser(main).getId(), friend, "1,60");
		TestSupport.post(friend, RecordService.CREATE_MSG_BY_RECORD, "dataid", String.valueOf(dataId), "msg", msg);
		return friend;
	}

	@Test
	public void replyToFriendsMessage() throws Exception {
		Activity main = HealthFlow.openHealthTab();
		final FriendShareItemDataActivity detail = openDetail(main);
		int friend = friendWrites(main, detail.record.getDataId(), "加油");
		detail.findViewById(R.id.item3).performClick();
		// item3 lists the messages: the friend's one.
		TestSupport.await(() -> detail.dataList.size() == 1);
		ListView list = (ListView) detail.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		TestSupport.confirm();
		CreateDataMsgActivity write = follow(detail);
		// The title uses the friend's phone number, because no remark was set for the friend.
		assertEquals("回复 13800000002", text(write, R.id.title));
		((EditText) write.findViewById(R.id.msg)).setText("谢谢");
		write.findViewById(R.id.rightTextView).performClick();
		TestSupport.await(write::isFinishing);
		JSONObject reply = ApiServer.stored("comments").get(1);
		assertEquals(friend, reply.getInt("yourid"));
		// Comment 1 is the reply. Its yourid is the friend, and its mid points at comment 0, the
		// friend's message.
		assertEquals(ApiServer.stored("comments").get(0).getInt("id"), reply.getInt("mid"));
	}

	@Test
	public void messagesReceived() throws Exception {
		Activity main = HealthFlow.openHealthTab();
		HeartRateRecord mine = HealthFlow.heartRate(main, 72, "2024-03-10 08:00");
		friendWrites(main, mine.getDataId(), "加油");
		// the comment's push posts a notification, which opening the messages clears
		b_2.a(main).deliver(ApiServer.takePushes(mine.getDataVersion()).get(0));
		ShadowNotificationManager notes = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		TestSupport.await(() -> notes.getNotification(7) != null);
		// the push first brings the record's message count
		assertEquals(1, HealthDataStore.getInstance(main).getLatestRecord(60).getFlagX());
		ListView tab = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// the message row is the tab's second header
		tab.getAdapter().getView(1, null, tab).findViewById(R.id.message).performClick();
		final RemarksAndPraiseActivity received = follow(main);
		// Both conditions must hold together: the one received message is listed and notification
		// 7 is cleared.
		TestSupport.await(() -> received.adapter.getCount() == 1 && notes.getNotification(7) == null);
		assertEquals("加油", received.adapter.getRecords().get(0).getNote());
	}

	@Test
	public void chooseRecordTypes() throws Exception {
		Activity main = HealthFlow.openHealthTab(null);
		// Opened with null, the tab lists types 1, 30 and 20 in that order.
		assertEquals(Arrays.asList(1, 30, 20), HealthFlow.records(main).itemTypes);
		ListView tab = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		HeaderViewListAdapter all = (HeaderViewListAdapter) tab.getAdapter();
		// The header adapter's last row holds the addMore button.
		all.getView(all.getCount() - 1, null, tab).findViewById(R.id.addMore).performClick();
		ContentCustomizationActivity choose = follow(main);
		ListView available = (ListView) choose.findViewById(R.id.dragGridViewList);
		assertEquals(6, available.getAdapter().getCount());
		available.performItemClick(available.getAdapter().getView(0, null, available), 0, 0);
		// Choosing the first of six available types moves it out, leaving five. The saved list
		// then gains 99, so that first type was 99.
		assertEquals(5, available.getAdapter().getCount());
		choose.onBackPressed();
		assertTrue(choose.isFinishing());
		// Back saves the choice and finishes the screen.
		assertEquals(Arrays.asList(1, 30, 20, 99), RecordService.getInstance(main).getSavedRecordTypes());
		// Cycling the main activity from pause back to resume makes the tab reload, and the wait
		// ends once it lists 99.
		HealthFlow.main.pause().stop().restart().start().resume();
		TestSupport.await(() -> HealthFlow.records(main).itemTypes.contains(99));
	}
}
