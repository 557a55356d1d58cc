/*
 * Saves the friend's remark in the background. On success it hands the same text back to the
 * caller under "remark" with result code 1002, then finishes.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.AsyncTask;

import com.torveria.bodymgr.R;

class ModifyRemarkSaveTask extends AsyncTask<Void, Void, Boolean> {

	final ModifyRemarkMenuListener owner;

	ModifyRemarkSaveTask(ModifyRemarkMenuListener owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return saveRemark(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSaveResult(result);
	}

	protected Boolean saveRemark(Void... params) {
		return owner.activity.friendService.updateRemark(owner.activity.friendId, owner.activity.remarkInput.getText().toString());
	}

	protected void showSaveResult(Boolean param) {
		owner.activity.hideLoading();
		if (param) {
			owner.activity.showToast(R.string.update_success);
			Intent intent = new Intent();
			// The returned remark is read from the input again, not kept from the saved request.
			intent.putExtra("remark", owner.activity.remarkInput.getText().toString());
			owner.activity.setResult(1002, intent);
			owner.activity.finish();
		} else {
			// On failure only a toast is shown and the screen stays open.
			owner.activity.showToast(R.string.update_error);
		}
	}

}
