package com.sina.push.receiver;

import com.sina.push.response.PushResult;

/**
 * Stand-in for the Sina push SDK's listener: a() takes action results, b() tokens and messages.
 */
public interface PushMessageListener {

	void a(PushResult result);

	void b(PushResult result);
}
