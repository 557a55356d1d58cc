/*
 * Deletes one history record in the background for Fragment1006: loading shows first,
 * recordService deletes by recordType and the record's dataId, and the row is removed only on
 * success.
 */
package com.torveria.bodymgr.fragment;

import android.os.AsyncTask;

class DeleteFriendTask extends AsyncTask<Void, Void, Boolean> {
	final FriendItemLongClickListener owner;
	private final long recordId;
	
	DeleteFriendTask(FriendItemLongClickListener owner, long recordId) {
		this.owner = owner;
		this.recordId = recordId;
	}

	@Override
	protected void onPreExecute() {
		owner.owner.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDeleted(result);
	}
		
	protected Boolean deleteInBackground(Void... params) {
		// recordId, the list row id, is both the index into historyAdapter here and the index
		// removed in onDeleted.
		return owner.owner.recordService.deleteRecord(String.valueOf(owner.owner.recordType), String.valueOf(1),  String.valueOf(owner.owner.historyAdapter.getRecord((int) recordId).getDataId()));
	}

	protected void onDeleted(Boolean result) {
		// hideLoading runs whatever the result.
		owner.owner.hideLoading();
		if (result) {
			owner.owner.historyAdapter.removeRecord((int) this.recordId);
		}
	}
}
