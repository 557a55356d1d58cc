/*
 * Handles an incoming friend request. It logs the msg, gid and dataauth fields, then stores the
 * full JSON body with the packet title as a message detail for the receiver. It then posts a
 * friend-request notification and finally calls startWorker.
 */
package com.torveria.bodymgr.service.message;

import static com.torveria.bodymgr.growth.CommonUtils.optInt;
import static com.torveria.bodymgr.growth.CommonUtils.optString;

import android.content.Context;
import android.util.Log;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.growth.NotificationHelper;

import org.json.JSONException;

public class AddFriendHandler extends BaseHandler {
	private static final String TAG = "AddFriendMsgReceiver";

	public AddFriendHandler(Context context, Report packet)
			throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		String msg = optString(body.getJson(), "msg");
		int gid = optInt(body.getJson(), "gid");
		String auth = optString(body.getJson(), "dataauth");

		Log.i(TAG, String.format("sendMsg=%s,gid=%s,dataauth=%s", msg, gid, auth));

		// The whole body.getJson() text is stored, so every field of the request is kept, not only
		// the three that are logged.
		HealthDataStore.getInstance(context).saveMessageDetail(sendUid, sendName, receiverUid,
				body.getJson().toString(), packet.getTitle());

		NotificationHelper.notifyNewFriendApply(context, sendUid, sendName, receiverUid);
		startWorker();
	}
}
