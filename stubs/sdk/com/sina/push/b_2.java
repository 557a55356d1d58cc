package com.sina.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.push.g.Logger;
import com.sina.push.response.PushDataPacket;
import com.sina.push.service.SinaPushService;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Sina push SDK's facade (obfuscated name b_2); the SDK has no package here.
 * There is no push server: starting push hands the app a device token (aid) made once on this
 * device and kept in the SDK's preferences, and deliver() hands the app a push message. Both go
 * to the app's SDKMsgReceiver as broadcasts with the int extra "action" (10006 token, 10001
 * message).
 */
public class b_2 {

	/** Action of the broadcasts; the app's manifest declares SDKMsgReceiver with it. */
	public static final String ACTION = "com.sina.push.action.MSG";

	private static b_2 instance;
	private static final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());

	private final Context context;
	private boolean connected;

	private b_2(Context context) {
		this.context = context;
	}

	public static synchronized b_2 a(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new b_2(app);
		}
		return instance;
	}

	/** Starts push; the token is broadcast once per connection. */
	public synchronized void a(String appId, String channelId, String wm, String from) {
		PushConfig.getInstance(context).preferences.edit().putBoolean("key.started", true)
				.putString("key.appid", appId).putString("key.channel", channelId)
				.putString("key.wm", wm).putString("key.from", from).commit();
		try {
			context.startService(new Intent(context, SinaPushService.class));
		} catch (IllegalStateException e) {
			// Android 8+ refuses a start from the background; the token does not need the service.
			Logger.info("push service not started: " + e.getMessage());
		}
		if (connected) {
			return;
		}
		connected = true;
		PushTokenStore store = new PushTokenStore(context);
		String token = store.getToken(appId);
		if (TextUtils.isEmpty(token)) {
			token = UUID.randomUUID().toString().replace("-", "");
			store.saveToken(appId, token);
		}
		Intent intent = newIntent(10006);
		intent.putExtra("KEY_MSG_SAE_DATA", token);
		context.sendBroadcast(intent);
	}

	/** Stops push until the next start. */
	public synchronized void b() {
		PushConfig.getInstance(context).preferences.edit().putBoolean("key.started", false).commit();
		connected = false;
		context.stopService(new Intent(context, SinaPushService.class));
	}

	/** Drops the connection; the next start connects again and hands the token again. */
	public synchronized void c() {
		connected = false;
	}

	/** Hands the app a push message: json is the message's source text (app-id, acts, extra, mps). */
	public void deliver(String json) {
		Intent intent = newIntent(10001);
		intent.putExtra("KEY_MSG_MPS_PUSH_DATA",
				new PushDataPacket(String.valueOf(msgIds.incrementAndGet()), json));
		context.sendBroadcast(intent);
	}

	private Intent newIntent(int action) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", action);
		return intent;
	}
}
