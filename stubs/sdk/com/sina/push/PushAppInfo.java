package com.sina.push;

import android.content.Context;

/**
 * Stand-in for the Sina push SDK's app info: the app id push was last started with.
 */
public class PushAppInfo {

	public static String getAppId(Context context) {
		return PushConfig.getInstance(context).preferences.getString("key.appid", null);
	}
}
