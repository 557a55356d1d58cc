package com.torveria.bodymgr.activity.health;

import static com.torveria.bodymgr.HealthFlow.follow;
import static com.torveria.bodymgr.HealthFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.torveria.bodymgr.HealthFlow;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.HttpUtil;
import com.torveria.bodymgr.measure.HeartRateRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;

/** Jobs 13-16 of issue 8: a shared record's detail, writing messages, messages received, and the choice of types. */
@RunWith(RobolectricTestRunner.class)
public class SharedRecordTest {

	/** The health tab with one heart-rate record, whose row's detail is opened. */
	private FriendShareItemDataActivity openDetail(Activity main) throws Exception {
		HealthFlow.heartRate(main, 72, "2024-03-10 08:00");
		HealthFlow.returnToHealthTab(60);
		HealthFlow.row(main, 60).findViewById(R.id.item2).performClick();
		return follow(main);
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailLikeHistoryAndDelete() throws Exception {
		final FriendShareItemDataActivity detail = openDetail(HealthFlow.openHealthTab());
		detail.findViewById(R.id.dogoodLinearLayout).performClick();
		TestSupport.runUntil(() -> "赞 1".equals(text(detail, R.id.itemValue4)), 10000);
		assertEquals(1, ApiServer.stored("likes").size());
		detail.findViewById(R.id.item1).performClick();
		TestSupport.runUntil(() -> detail.dataList.size() == 1, 10000);
		ListView list = (ListView) detail.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		confirm();
		TestSupport.runUntil(() -> detail.dataList.isEmpty(), 10000);
		assertTrue(HealthFlow.stored(60).isEmpty());
	}

	@Test
	public void writeAndDeleteMessage() throws Exception {
		final FriendShareItemDataActivity detail = openDetail(HealthFlow.openHealthTab());
		detail.findViewById(R.id.domsg).performClick();
		ShadowActivity.IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
		final CreateDataMsgActivity write = follow(detail);
		assertEquals("发表新寄语", text(write, R.id.title));
		((EditText) write.findViewById(R.id.msg)).setText("多运动");
		write.findViewById(R.id.rightTextView).performClick();
		TestSupport.runUntil(() -> write.isFinishing(), 10000);
		assertEquals(1001, shadowOf(write).getResultCode());
		shadowOf(detail).receiveResult(request.intent, 1001, shadowOf(write).getResultIntent());
		TestSupport.runUntil(() -> detail.dataList.size() == 1 && "寄语 1".equals(text(detail, R.id.itemValue3)), 10000);
		assertEquals("多运动", ApiServer.stored("comments").get(0).getString("msg"));
		ListView list = (ListView) detail.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		confirm();
		TestSupport.runUntil(() -> detail.dataList.isEmpty(), 10000);
		assertTrue(ApiServer.stored("comments").isEmpty());
	}

	/** A friend writes a message on the record, as the friend's app would; returns the friend's id. */
	private static int friendWrites(Activity main, int dataId, String msg) throws Exception {
		int friend = ApiServer.createUser("13800000002", "123456");
		ApiServer.befriend(AppState.instance.getCurrentUser(main).getId(), friend, "1,60");
		Map<String, String> params = new HashMap<String, String>();
		params.put("_id", String.valueOf(friend));
		params.put("dataid", String.valueOf(dataId));
		params.put("msg", msg);
		assertTrue(HttpUtil.postForm(AppState.instance.getServerUrl(main) + RecordService.CREATE_MSG_BY_RECORD, params).isSuccess());
		return friend;
	}

	@Test
	public void replyToFriendsMessage() throws Exception {
		Activity main = HealthFlow.openHealthTab();
		final FriendShareItemDataActivity detail = openDetail(main);
		int friend = friendWrites(main, detail.record.getDataId(), "加油");
		detail.findViewById(R.id.item3).performClick();
		TestSupport.runUntil(() -> detail.dataList.size() == 1, 10000);
		ListView list = (ListView) detail.findViewById(R.id.listView);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		confirm();
		CreateDataMsgActivity write = follow(detail);
		assertEquals("回复 13800000002", text(write, R.id.title));
		((EditText) write.findViewById(R.id.msg)).setText("谢谢");
		write.findViewById(R.id.rightTextView).performClick();
		TestSupport.runUntil(() -> write.isFinishing(), 10000);
		JSONObject reply = ApiServer.stored("comments").get(1);
		assertEquals(friend, reply.getInt("yourid"));
		assertEquals(ApiServer.stored("comments").get(0).getInt("id"), reply.getInt("mid"));
	}

	@Test
	public void messagesReceived() throws Exception {
		Activity main = HealthFlow.openHealthTab();
		HeartRateRecord mine = HealthFlow.heartRate(main, 72, "2024-03-10 08:00");
		friendWrites(main, mine.getDataId(), "加油");
		ListView tab = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// the message row is the tab's second header
		tab.getAdapter().getView(1, null, tab).findViewById(R.id.message).performClick();
		final RemarksAndPraiseActivity received = follow(main);
		TestSupport.runUntil(() -> received.adapter.getCount() == 1, 10000);
		assertEquals("加油", received.adapter.getRecords().get(0).getNote());
	}

	@Test
	public void chooseRecordTypes() throws Exception {
		Activity main = HealthFlow.openHealthTab(null);
		assertEquals(Arrays.asList(1, 30, 20), HealthFlow.records(main).itemTypes);
		ListView tab = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		HeaderViewListAdapter all = (HeaderViewListAdapter) tab.getAdapter();
		all.getView(all.getCount() - 1, null, tab).findViewById(R.id.addMore).performClick();
		ContentCustomizationActivity choose = follow(main);
		ListView available = (ListView) choose.findViewById(R.id.dragGridViewList);
		assertEquals(6, available.getAdapter().getCount());
		available.performItemClick(available.getAdapter().getView(0, null, available), 0, 0);
		assertEquals(5, available.getAdapter().getCount());
		choose.onBackPressed();
		assertTrue(choose.isFinishing());
		assertEquals(Arrays.asList(1, 30, 20, 99), RecordService.getInstance(main).getSavedRecordTypes());
		HealthFlow.main.pause().stop().restart().start().resume();
		TestSupport.runUntil(() -> HealthFlow.records(main).itemTypes.contains(99), 10000);
	}
}
