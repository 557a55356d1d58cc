/*
 * On boot completion, sets up a repeating wake-up alarm aimed at Alarmreceiver and reschedules all
 * stored reminders on a background thread. scheduleAlarm is public and static, so other receivers
 * reuse it to repeat the push setup and reset the repeating alarm.
 */
package com.torveria.bodymgr.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

/**
 * 开机广播
 * 
 * 
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "BootBroadcastReceiver";
	public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	public static final String ACTION_ALARM = "bodymgr.alarm.action_10ms";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "Boot this system , BootBroadcastReceiver onReceive()");
		String action = intent.getAction();
		// Any other action is ignored.
		if (action.equals(ACTION_BOOT_COMPLETED)){
		
			scheduleAlarm(context);
			restoreTasks(context);
		}
	}

	private void restoreTasks(Context context){
	    new TaskRestoreThread(this, context).start();
	}
	
	public static void scheduleAlarm(Context context){
		SDKMsgReceiver.startPushService(context);
		Intent intent = new Intent(context, Alarmreceiver.class);
		intent.setAction(ACTION_ALARM);
		// Request code 0 and the same action give a matching PendingIntent on each call, so a
		// later call replaces the alarm instead of adding another.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		long firstTime = SystemClock.elapsedRealtime();
		// The interval 1200 * 50 is 60000 ms, one minute, starting now in elapsed time;
		// ELAPSED_REALTIME_WAKEUP counts during sleep and wakes the device.
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// 定时伺服服务轮询
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
				1200 * 50, sender);
	}
	
	
	
}
