package com.sina.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.push.g.Logger;

/**
 * Stand-in for the Sina push SDK's restarter: starts push again with the channel it was last
 * started with. reason is the SDK's cause code (5 boot, 6 network change), only logged here.
 */
public class PushServiceStarter {

	public static void start(Context context, int reason) {
		Logger.info("restart push, reason " + reason);
		SharedPreferences p = PushConfig.getInstance(context).preferences;
		b_2.a(context).a(p.getString("key.appid", null), p.getString("key.channel", null),
				p.getString("key.wm", null), p.getString("key.from", null));
	}
}
