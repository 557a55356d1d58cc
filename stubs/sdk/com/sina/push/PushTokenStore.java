package com.sina.push;

import android.content.Context;

/**
 * Stand-in for the Sina push SDK's token store: the device token (aid) of each app id, in the
 * SDK's preferences.
 */
public class PushTokenStore {

	private final PushConfig config;

	public PushTokenStore(Context context) {
		config = PushConfig.getInstance(context);
	}

	public String getToken(String appId) {
		return config.preferences.getString("key.token." + appId, null);
	}

	public void saveToken(String appId, String token) {
		config.preferences.edit().putString("key.token." + appId, token).commit();
	}
}
