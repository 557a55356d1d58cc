package com.sina.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Sina push SDK's channel-switch result (extra "KEY_MSG_ACTION_SWITCH_CHANNEL" of
 * action 10008): c() is the result code. This stand-in has no channels and sends none.
 */
public class ActionResult implements Parcelable {

	private int result;

	public int c() {
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(result);
	}
}
