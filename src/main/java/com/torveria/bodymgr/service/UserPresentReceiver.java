/*
 * On each broadcast it reruns BootBroadcastReceiver.scheduleAlarm, which repeats the push setup
 * and replaces the one-minute repeating alarm.
 */
package com.torveria.bodymgr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 判断用户是否解锁
 * 
 * 
 */
public class UserPresentReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		//刷新Push服务
		BootBroadcastReceiver.scheduleAlarm(context);	
	}

}
