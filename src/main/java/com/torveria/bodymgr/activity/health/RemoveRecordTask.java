/*
 * Deletes the dataList entry at a fixed index through the share service off the UI thread, and
 * removes that entry from the list once the service returns true. The request sends the activity
 * record's default code, the fixed type "1" and the entry's data id. Because the index is captured
 * at construction, dataList must keep the same order until the task finishes.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;

import com.torveria.bodymgr.measure.BodyRecord;

class RemoveRecordTask extends AsyncTask<Void, Integer, Boolean> {

	final FriendShareLongClickListener outer;

	private final int position;

	RemoveRecordTask(FriendShareLongClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
		outer.activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteRecord(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onRecordRemoved(result);
	}

	protected Boolean deleteRecord(Void... params) {
		// The entry is read on the background thread, and it must be a BodyRecord or the cast
		// throws.
		return outer.activity.shareService.deleteRecord(String.valueOf(outer.activity.record.getDefaultCode()), "1",
				String.valueOf(((BodyRecord) outer.activity.dataList.get(position)).getDataId()));
	}

	protected void onRecordRemoved(Boolean result) {
		outer.activity.hideLoading();
		if (result) {
			outer.activity.dataList.remove(position);
			outer.activity.adapter.notifyDataSetChanged();
		}
	}

}
