package com.sina.push.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Sina push SDK's push message (extra "KEY_MSG_MPS_PUSH_DATA" of action 10001):
 * h() is the message's source JSON text, c() its message id.
 */
public class PushDataPacket implements Parcelable {

	private final String msgId;
	private final String json;

	public PushDataPacket(String msgId, String json) {
		this.msgId = msgId;
		this.json = json;
	}

	public String c() {
		return msgId;
	}

	public String h() {
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(msgId);
		dest.writeString(json);
	}

	public static final Parcelable.Creator<PushDataPacket> CREATOR = new Parcelable.Creator<PushDataPacket>() {
		@Override
		public PushDataPacket createFromParcel(Parcel in) {
			return new PushDataPacket(in.readString(), in.readString());
		}

		@Override
		public PushDataPacket[] newArray(int size) {
			return new PushDataPacket[size];
		}
	};
}
