package com.sina.push.model;

/**
 * Stand-in for the Sina push SDK's action as the listener channel hands it.
 */
public interface PushAction {

	void execute();
}
