/*
 * Handles connectivity-change and boot-completed broadcasts. A connectivity change always
 * refreshes NetworkState. Only when the push config reports itself started does either event
 * restart the push service, with code 6 for network changes and 5 for boot.
 */
package com.sina.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sina.push.net.NetworkState;

import com.sina.push.g.Logger;
import com.sina.push.PushConfig;
import com.sina.push.PushServiceStarter;

public class PushSDKReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean started = false;
		if (null != action) {
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// This runs before the started check, so the network state stays current even
				// while push is not started.
				NetworkState.refresh(context);
			}
			started = PushConfig.getInstance(context).isStarted();
			if (started) {
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					Logger.info("NetWork Changed.");
					PushServiceStarter.start(context, 6);
				} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
					Logger.info("Boot Completed.");
					PushServiceStarter.start(context, 5);
				}
			}
		}
	}
}
