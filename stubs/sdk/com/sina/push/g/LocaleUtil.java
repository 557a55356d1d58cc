package com.sina.push.g;

import android.content.Context;

/**
 * Stand-in for the Sina push SDK's locale helper: the current language as "zh_CN".
 */
public class LocaleUtil {

	public static String getCurrentLang(Context context) {
		return context.getResources().getConfiguration().locale.toString();
	}
}
