package com.torveria.bodymgr.activity.health;

import android.content.DialogInterface;

import com.torveria.bodymgr.model.BodyProfile;
import com.torveria.bodymgr.model.HealthRecord;

class ShareRecordClickListener implements DialogInterface.OnClickListener {

	final FriendShareItemDataActivity activity;

	private final BodyProfile share;

	ShareRecordClickListener(FriendShareItemDataActivity activity, BodyProfile share) {
		this.activity = activity;
		this.share = share;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the share's age, as id, and nickname, as name, go into the record given to
		// startCreateMsg.
		HealthRecord subRecord = new HealthRecord();
		subRecord.setId(share.getAge());
		subRecord.setName(share.getNickname());
		activity.startCreateMsg(share.getHeight(), subRecord);
	}

}
