package com.sina.push.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sina.push.g.Logger;

/**
 * Stand-in for the Sina push SDK's network state: refresh reads the active network and logs it.
 */
public class NetworkState {

	public static void refresh(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		Logger.debug("network: " + (info == null ? "none" : info.getTypeName()));
	}
}
