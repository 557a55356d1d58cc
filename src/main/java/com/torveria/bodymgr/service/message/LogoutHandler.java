/*
 * Forces a logout only when the packet targets the signed-in user: it closes all activities, logs
 * out and opens LoginActivity with an offline extra. startWorker runs in both cases.
 */
package com.torveria.bodymgr.service.message;

import android.content.Context;
import android.content.Intent;

import com.torveria.bodymgr.activity.login.LoginActivity;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.growth.AppState;

import org.json.JSONException;

public class LogoutHandler extends BaseHandler {
	public static final String OFFLINE_FLAG = "offline";

	public LogoutHandler(Context context, Report packet) throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		if (db.getId() == receiverUid) {
			AppState.instance.finishAllActivities();
			AppState.instance.logout(context);

			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			// NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP reuses an existing
			// LoginActivity in the task by clearing anything above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(OFFLINE_FLAG, OFFLINE_FLAG);
			context.startActivity(intent);
		}

		startWorker();
	}
}
