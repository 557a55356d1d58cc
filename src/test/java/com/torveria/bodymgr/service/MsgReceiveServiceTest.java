/*
 * Feeds pushes straight into a MsgReceiveService built by Robolectric. A friend request sent by
 * another user is taken from ApiServer's queue for the logged-in user and wrapped in PushResult
 * objects. The test then checks that exactly one request is stored with its sender. A second
 * PushResult, carrying code 1005 and a text, must leave that text as the app config title.
 */
package com.torveria.bodymgr.service;

import static org.junit.Assert.assertEquals;

import com.sina.push.response.PushMessage;
import com.sina.push.response.PushResult;
import com.torveria.bodymgr.TestSupport;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.MessageDetail;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/** Pushes handed to the older push service by the SDK's listener channel. */
@RunWith(RobolectricTestRunner.class)
public class MsgReceiveServiceTest {

	@Test
	public void friendRequestPushIsStoredAndTokenKept() throws Exception {
		int me = TestSupport.loggedIn();
		int other = ApiServer.createUser("13700000002", "123456");
		TestSupport.post(other, "AddFriend", "friendId", "" + me, "msg", "你好");
		MsgReceiveService service = Robolectric.buildService(MsgReceiveService.class).create().get();
		for (final String payload : ApiServer.takePushes(me)) {
			// Each queued payload is wrapped as a PushResult with code 1002 whose message returns
			// the payload as its source JSON.
			service.b(new PushResult(1002, new PushMessage() {
				public String getAppId() {
					return "1001";
				}

				public String getMsgId() {
					return "m1";
				}

				public String getSrcJson() {
					return payload;
				}
			}));
		}
		// One request must be stored, whatever number of payloads the queue held, and its sender
		// must be the other user.
		List<MessageDetail> requests = HealthDataStore.getInstance(service).getMessageDetails();
		assertEquals(1, requests.size());
		assertEquals(other, requests.get(0).getSendUserId());
		service.b(new PushResult(1005, "aid-2"));
		assertEquals("aid-2", AppState.instance.getAppConfig(service).getTitle());
	}
}
