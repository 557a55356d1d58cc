package com.torveria.bodymgr.activity.friend;

import static com.torveria.bodymgr.HealthFlow.text;
import static com.torveria.bodymgr.activity.OldScreens.post;
import static com.torveria.bodymgr.activity.OldScreens.start;
import static com.torveria.bodymgr.activity.OldScreens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.OldScreens;
import com.torveria.bodymgr.activity.msg.FriendShareDataActivity;
import com.torveria.bodymgr.activity.msg.NewFriendMsgActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.RecordAuth;
import com.torveria.bodymgr.service.FriendService;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ApiServer;

/** Issue 10: the older friend and message screens, started by their intents with the "user" extra. */
@RunWith(RobolectricTestRunner.class)
public class OldFriendScreensTest {
	private int me;
	private int other;

	@Before
	public void setUp() throws Exception {
		me = OldScreens.login();
		other = ApiServer.createUser("13700000002", "123456");
	}

	@Test
	public void strangersProfileSendsTheRequest() throws Exception {
		FindedFriendActivity a = start(FindedFriendActivity.class, with(user(other)));
		assertEquals("13700000002", text(a, R.id.name));
		((EditText) a.findViewById(R.id.me)).setText("我是同事");
		a.findViewById(R.id.rightTextView).performClick();
		TestSupport.runUntil(() -> a.isFinishing(), 5000);
		JSONObject request = ApiServer.stored("requests").get(0);
		assertEquals(me, request.getInt("from"));
		assertEquals(other, request.getInt("to"));
		assertEquals("我是同事", request.getString("msg"));
	}

	@Test
	public void friendsProfileShowsTheGroupAndDeletes() throws Exception {
		ApiServer.befriend(me, other, "1");
		HealthRecord friend = user(other);
		friend.setGroupId(2);
		UserActivity a = start(UserActivity.class, with(friend));
		assertEquals("亲人", text(a, R.id.groupname));
		a.findViewById(R.id.groupitem).performClick();
		assertEquals(UserGroupActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		a.findViewById(R.id.delete_friend).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.runUntil(() -> a.isFinishing(), 5000);
		assertNull(edge(me, other));
	}

	@Test
	public void groupChoiceIsSaved() throws Exception {
		ApiServer.befriend(me, other, "1");
		UserGroupActivity a = start(UserGroupActivity.class, with(user(other)));
		assertTrue(UserGroupActivity.getCheckBox0(a).isChecked());
		a.findViewById(R.id.item3).performClick();
		a.findViewById(R.id.save).performClick();
		TestSupport.runUntil(() -> a.isFinishing(), 5000);
		assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("groupid", -1));
		assertEquals(3, edge(me, other).getInt("groupid"));
	}

	@Test
	public void shareSettingsKeepTheChosenTypes() throws Exception {
		ApiServer.befriend(me, other, "1,20,30");
		ShareSetActivity a = start(ShareSetActivity.class, with(user(other)));
		final ListView list = (ListView) a.findViewById(R.id.listview);
		TestSupport.runUntil(() -> list.getAdapter().getCount() == 3, 5000);
		for (int i = 0; i < 3; i++) {
			if (((RecordAuth) list.getAdapter().getItem(i)).getMonth() == 20) list.performItemClick(null, i, i);
		}
		a.findViewById(R.id.save).performClick();
		TestSupport.runUntil(() -> a.isFinishing(), 5000);
		assertEquals("{\"20\":-1}", edge(me, other).getJSONObject("share").toString());
	}

	@Test
	public void receivedRequestIsAccepted() throws Exception {
		post(other, "AddFriend", "friendId", "" + me, "msg", "你好");
		// the request as the push handler stores it
		HealthDataStore.getInstance(RuntimeEnvironment.getApplication()).saveMessageDetail(other, "13700000002", me,
				new JSONObject().put("msg", "你好").put("gid", 0).put("dataauth", "").put("rmkname", "").toString(), "1");
		NewFriendMsgActivity a = start(NewFriendMsgActivity.class, new Intent().putExtra("isnew", true));
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("你好", rowText(row, R.id.validation));
		row.findViewById(R.id.accept).performClick();
		TestSupport.runUntil(() -> a.isFinishing(), 5000);
		assertNotNull(edge(me, other));
		assertNotNull(edge(other, me));
		assertEquals(other, FriendService.getInstance(a).getFriends().get(0).getType());
	}

	@Test
	public void friendsSharedDataIsListed() throws Exception {
		ApiServer.befriend(me, other, "60");
		post(other, "AddRecord", "type", "60", "userid", "" + other, "recorddate",
				CommonUtils.getDateFormat().format(new Date()), "recordtime", "08:00:00", "intval1", "72", "onlyofday", "0");
		FriendShareDataActivity a = start(FriendShareDataActivity.class, with(user(other)));
		final ListView list = (ListView) a.findViewById(R.id.listview);
		TestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000);
		assertEquals(72, ((com.torveria.bodymgr.measure.BodyRecord) list.getAdapter().getItem(0)).getPrimaryValue().intValue());
	}

	private static Intent with(HealthRecord user) {
		return new Intent().putExtra("user", user);
	}

	private static JSONObject edge(int owner, int friend) throws Exception {
		for (JSONObject e : ApiServer.stored("friends")) {
			if (e.getInt("owner") == owner && e.getInt("friendid") == friend) return e;
		}
		return null;
	}

	private static String rowText(android.view.View v, int id) {
		return ((android.widget.TextView) v.findViewById(id)).getText().toString();
	}
}
