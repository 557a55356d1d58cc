package com.sina.push;

import android.content.Context;

import com.sina.push.receiver.PushMessageListener;

/**
 * Stand-in for the Sina push SDK's listener channel (used by receiver/PushMsgRecvService). In
 * this stand-in messages reach the app only through SDKMsgReceiver's broadcasts (see b_2), so
 * this channel carries nothing: registering and releasing do nothing.
 */
public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance(Context context) {
		return INSTANCE;
	}

	public void registerListener(PushMessageListener listener) {
	}

	public void unregisterListener(PushMessageListener listener) {
	}

	public void startReceiving(Context context) {
	}

	public void release() {
	}
}
