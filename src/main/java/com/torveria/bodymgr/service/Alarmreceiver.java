/*
 * Handles each alarm broadcast: restarts the push service when it isn't running, then starts a
 * fresh DataSyncThread on the shared BodyDataService instance.
 */
package com.torveria.bodymgr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 定时伺服服务轮询: receives the repeating alarm that BootBroadcastReceiver.scheduleAlarm sets
 * (action ACTION_ALARM, every minute). Restarts push when it is down, then polls the server for
 * new articles, which pollNewMessages stores and notifies.
 */
public class Alarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!SDKMsgReceiver.isPushServiceRunning(context)) {
			SDKMsgReceiver.startPushService(context);
		}
		// A new thread per broadcast, so onReceive returns at once instead of waiting on the sync.
		new DataSyncThread(null, BodyDataService.getInstance(context)).start();
	}
}
