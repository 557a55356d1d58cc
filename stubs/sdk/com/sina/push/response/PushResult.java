package com.sina.push.response;

/**
 * Stand-in for the Sina push SDK's listener result (receiver.PushMessageListener): a type and its
 * data.
 */
public class PushResult {

	public int type;
	private Object data;

	public PushResult(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
