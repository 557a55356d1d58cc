package com.sina.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Sina push SDK's settings: whether push was started, the channel it was started
 * with, the tokens and the language, all kept in the preferences file "sina_push".
 */
public class PushConfig {

	public static class Data {
		public String lang;
	}

	public final Data data = new Data();
	public final SharedPreferences preferences;

	private PushConfig(Context context) {
		preferences = context.getSharedPreferences("sina_push", Context.MODE_PRIVATE);
		data.lang = preferences.getString("key.lang", null);
	}

	public static PushConfig getInstance(Context context) {
		return new PushConfig(context);
	}

	public boolean isStarted() {
		return preferences.getBoolean("key.started", false);
	}

	public String getLang() {
		return data.lang;
	}
}
