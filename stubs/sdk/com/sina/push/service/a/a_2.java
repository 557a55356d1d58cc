package com.sina.push.service.a;

import android.os.Bundle;

/**
 * Stand-in for the Sina push SDK's GDID model (obfuscated name service.a.a_2; extra "KEY_MSG_GDID"
 * of action 10003): a(Bundle) reads it, b() is the gdid. This stand-in sends no GDID.
 */
public class a_2 {

	private String gdid;

	public a_2 a(Bundle bundle) {
		gdid = bundle.getString("gdid");
		return this;
	}

	public String b() {
		return gdid;
	}
}
