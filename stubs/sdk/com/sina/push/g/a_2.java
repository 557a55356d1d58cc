package com.sina.push.g;

/**
 * Stand-in for the Sina push SDK's log call that the app uses (obfuscated name g.a_2).
 */
public class a_2 {

	public static void b(String msg) {
		Logger.debug(msg);
	}
}
