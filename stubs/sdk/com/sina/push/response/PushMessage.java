package com.sina.push.response;

/**
 * Stand-in for the Sina push SDK's push message as the listener channel hands it.
 */
public interface PushMessage {

	String getAppId();

	String getMsgId();

	String getSrcJson();
}
