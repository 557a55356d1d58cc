/*
 * Drives the older friend screens under Robolectric against the stub ApiServer, checking both what
 * the screens show and the rows the server stores. Before each test, setUp logs one user in as me
 * and creates a second account as other. friend() stores a friendship edge with the given data
 * permissions and then opens other's profile, and edge() reads that same owner/friendid row back.
 * The profile is the hub: clicks on its items open the group, share-setting and shared-data
 * screens, which follow() picks up, and assertions check the friends row after each save. The last
 * test runs the other way, from a request posted by other, through the delivered push, to its
 * acceptance.
 */
package com.torveria.bodymgr.activity.friend;

import static com.torveria.bodymgr.TestSupport.await;
import static com.torveria.bodymgr.TestSupport.follow;
import static com.torveria.bodymgr.TestSupport.start;
import static com.torveria.bodymgr.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sina.push.b_2;
import com.torveria.bodymgr.R;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.activity.msg.FriendShareDataActivity;
import com.torveria.bodymgr.activity.msg.NewFriendMsgActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.model.RecordAuth;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.FriendService;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/**
 * The older friend and message screens. A stranger's or a friend's profile is started by
 * its intent with the "user" extra; the friend's profile opens the group, share and shared-data
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFriendScreensTest {
	/**
	 * Id of the user logged in by setUp; both ids are recreated before every test.
	 */
	private int me;
	private int other;

	@Before
	public void setUp() throws Exception {
		me = TestSupport.loggedIn();
		other = ApiServer.createUser("13700000002", TestSupport.PASSWORD);
	}

	/**
	 * The profile screens read the user from the "user" extra, fetched here by id through
	 * BodyDataService, so the account must already exist in ApiServer; setUp creates other for
	 * this.
	 */
	private Intent with(int id) {
		return new Intent().putExtra("user", BodyDataService.getInstance(RuntimeEnvironment.getApplication()).fetchUser(id));
	}

	/** The profile of other, a friend who is shown the record types in dataauth. */
	private UserActivity friend(String dataauth) throws Exception {
		// The edge has to exist before the screen starts so the profile opens as a friend's;
		// dataauth lists record types comma-separated, as in "1,20,30".
		ApiServer.befriend(me, other, dataauth);
		return start(UserActivity.class, with(other));
	}

	/**
	 * Returns the friends row owned by me and pointing at other; the delete test expects null here
	 * once the friendship is gone.
	 */
	private JSONObject edge() throws Exception {
		return TestSupport.row("friends", "owner", me, "friendid", other);
	}

	@Test
	public void strangersProfileSendsTheRequest() throws Exception {
		FindedFriendActivity a = start(FindedFriendActivity.class, with(other));
		assertEquals("13700000002", text(a, R.id.name));
		((EditText) a.findViewById(R.id.me)).setText("我是同事");
		a.findViewById(R.id.rightTextView).performClick();
		// The screen finishes only after sending, so waiting for it makes sure the request is
		// stored before it is read.
		await(a::isFinishing);
		JSONObject request = ApiServer.stored("requests").get(0);
		assertEquals(me, request.getInt("from"));
		assertEquals(other, request.getInt("to"));
		assertEquals("我是同事", request.getString("msg"));
	}

	@Test
	public void friendsGroupIsChosenSavedAndShown() throws Exception {
		UserActivity profile = friend("1");
		profile.findViewById(R.id.groupitem).performClick();
		UserGroupActivity group = follow(profile);
		// A new friendship opens with the first box checked; item3 picks group 3, which save
		// stores in groupid.
		assertTrue(UserGroupActivity.getCheckBox0(group).isChecked());
		group.findViewById(R.id.item3).performClick();
		group.findViewById(R.id.save).performClick();
		// Returning to the profile lets it show the saved group by its relation name, as the last
		// assertion checks.
		TestSupport.back(profile, group);
		assertEquals(3, edge().getInt("groupid"));
		assertEquals(CommonUtils.getRelationName(3), text(profile, R.id.groupname));
	}

	@Test
	public void friendIsDeleted() throws Exception {
		UserActivity profile = friend("1");
		profile.findViewById(R.id.delete_friend).performClick();
		// Without accepting the confirmation dialog nothing is deleted and the profile never
		// finishes.
		TestSupport.confirm();
		await(profile::isFinishing);
		assertNull(edge());
	}

	@Test
	public void shareSettingsKeepTheChosenTypes() throws Exception {
		UserActivity profile = friend("1,20,30");
		profile.findViewById(R.id.sharesetitem).performClick();
		ShareSetActivity a = follow(profile);
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// Rows load asynchronously, one per type granted in "1,20,30", so the wait is for all
		// three.
		await(() -> list.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			// Row order isn't assumed: the row for type 20 is found by getMonth and toggled, which
			// leaves the saved share as {"20":-1}.
			if (((RecordAuth) list.getAdapter().getItem(i)).getMonth() == 20) list.performItemClick(null, i, i);
		}
		a.findViewById(R.id.save).performClick();
		await(a::isFinishing);
		assertEquals("{\"20\":-1}", edge().getJSONObject("share").toString());
	}

	@Test
	public void friendsSharedDataIsListed() throws Exception {
		UserActivity profile = friend("60");
		// Other records a value of 72 of type 60, today at 08:00; type 60 is the one friend("60")
		// granted, so the shared-data list shows it.
		TestSupport.post(other, "AddRecord", "type", "60", "userid", "" + other, "recorddate",
				CommonUtils.getDateFormat().format(new Date()), "recordtime", "08:00:00", "intval1", "72", "onlyofday", "0");
		profile.findViewById(R.id.shareitem).performClick();
		FriendShareDataActivity a = follow(profile);
		final ListView list = (ListView) a.findViewById(R.id.listview);
		// The adapter is null until the first load arrives, so it is checked before its count.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(72, ((BodyRecord) list.getAdapter().getItem(0)).getPrimaryValue().intValue());
	}

	@Test
	public void receivedRequestIsAccepted() throws Exception {
		TestSupport.post(other, "AddFriend", "friendId", "" + me, "msg", "你好");
		// Other's AddFriend post queues a push for me; the first one is handed to deliver, and
		// idle runs the queued work so the request is stored before the message screen opens.
		b_2.a(RuntimeEnvironment.getApplication()).deliver(ApiServer.takePushes(me).get(0));
		TestSupport.idle();
		NewFriendMsgActivity a = start(NewFriendMsgActivity.class, new Intent().putExtra("isnew", true));
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// The row is built through the adapter itself so its accept button can be clicked
		// directly.
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("你好", text(row, R.id.validation));
		row.findViewById(R.id.accept).performClick();
		await(a::isFinishing);
		// Accepting creates the edge in both directions, and the local friend list gets an entry
		// whose getType is other's id.
		assertNotNull(edge());
		assertNotNull(TestSupport.row("friends", "owner", other, "friendid", me));
		assertEquals(other, FriendService.getInstance(a).getFriends().get(0).getType());
	}
}
