/*
 * Handles an accepted friend request. The receiver stores the sender as a friend under the
 * packet's gid with remark name rmkname, then adds a fixed text message to their conversation. It
 * then shows a notification and calls startWorker last.
 */
package com.torveria.bodymgr.service.message;

import static com.torveria.bodymgr.growth.CommonUtils.optInt;
import static com.torveria.bodymgr.growth.CommonUtils.optString;

import android.content.Context;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.growth.NotificationHelper;

import org.json.JSONException;

/**
 * Notification:同意加好友请求
 */
public class AgreeFriendHandler extends BaseHandler {
	public static final int AGREE_TYPE = 0x01;
	public static final String AGREE_ACTION = "ACTION_BODYMGR_AGREE_FRIEND_ADD";

	public AgreeFriendHandler(Context context, Report packet)
			throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		String name = optString(body.getJson(), "rmkname");
		int gid = optInt(body.getJson(), "gid");

		HealthDataStore db = HealthDataStore.getInstance(context);
		// The receiver is the owning user and the sender is the new friend; both the rmkname
		// remark and the sender's display name are passed.
		db.saveFriend(receiverUid, sendUid, gid, name, sendName);
		db.addMessage(receiverUid, sendUid, "已经成为好友，可以查看健康数据了");

		NotificationHelper.notifyFriendAccepted(context, sendUid, sendName, receiverUid);
		startWorker();
	}
}
