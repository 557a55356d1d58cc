package com.sina.push.g;

import android.util.Log;

/**
 * Stand-in for the Sina push SDK's logger: writes to the Android log under the tag "SinaPush".
 */
public class Logger {

	public static void info(String msg) {
		Log.i("SinaPush", msg);
	}

	public static void debug(String msg) {
		Log.d("SinaPush", msg);
	}
}
