package com.sina.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Sina push SDK's long-running service. b_2 starts and stops it, so that
 * SDKMsgReceiver.isPushServiceRunning sees push running; there is no connection to keep.
 */
public class SinaPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
