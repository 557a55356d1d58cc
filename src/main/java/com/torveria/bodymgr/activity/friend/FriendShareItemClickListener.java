/*
 * Opens the detail screen for a tapped share record. The record and the friend it belongs to
 * travel as serializable extras under "record" and "user".
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.activity.health.FriendShareItemDataActivity;
import com.torveria.bodymgr.measure.BodyRecord;

class FriendShareItemClickListener implements AdapterView.OnItemClickListener {

	final FriendShareActivity activity;

	FriendShareItemClickListener(FriendShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, cast to int, indexes the adapter's records; the position argument is not
		// used.
		BodyRecord item = activity.adapter.records.get((int) id);
		// A null entry means no screen is started.
		if (item != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("record", item);
			bundle.putSerializable("user", activity.friend);
			intent.putExtras(bundle);
			intent.setClass(activity, FriendShareItemDataActivity.class);
			activity.startActivity(intent);
		}
	}

}
