/*
 * On a connectivity change, it logs the mobile, wifi and active network state and calls
 * SDKMsgReceiver.startPushService whenever some network is active. With no active network it only
 * logs offline.
 */
package com.torveria.bodymgr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 监听网络变化
 * 
 *
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// Only the active network decides the branch; the mobile and wifi checks feed the log
		// alone and are guarded because getNetworkInfo returns null for an unsupported type.
		if(activeNetInfo != null){
			Log.i("===NetworkBroadcastReceiver === ", 
					"mobile:" + (mobNetInfo != null && mobNetInfo.isConnected()) +
					"\nwifi:" + (wifiNetInfo != null && wifiNetInfo.isConnected()) + 
					"\nactive:" + activeNetInfo.getTypeName());
			SDKMsgReceiver.startPushService(context);
		} else {
			Log.i("===NetworkBroadcastReceiver === ", "offline");
		}
	}
	
	
}
