/*
 * Deletes one body record off the main thread: the loading view shows first, dataService deletes
 * the record, and the row leaves the adapter only on success.
 */
package com.torveria.bodymgr.fragment;

import android.os.AsyncTask;

class DeleteBodyItemTask extends AsyncTask<Void, Void, Boolean> {
	final BodyItemLongClickListener owner;
	private final long recordId;
	
	DeleteBodyItemTask(BodyItemLongClickListener owner, long recordId) {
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
		// recordId, the row id, is the adapter index here and in onDeleted; the fragment's own
		// recordId field goes first.
		return owner.owner.dataService.deleteRecord(String.valueOf(owner.owner.recordId), String.valueOf(1),  String.valueOf(owner.owner.adapter.getRecordAt((int) recordId).getDataId()));
	}

	protected void onDeleted(Boolean result) {
		// hideLoading runs whatever the result; on failure the list is left unchanged.
		owner.owner.hideLoading();
		if (result) {
			owner.owner.adapter.removeItem((int) this.recordId);
		}	
	}
}
