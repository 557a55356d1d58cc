/*
 * Deletes a message from the activity's record, identified by the share's height value, off the UI
 * thread. On success it decrements msgCount, refreshes the label and removes the share from
 * dataList.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;

import com.torveria.bodymgr.model.BodyProfile;

class ShareDeleteTask extends AsyncTask<Void, Integer, Boolean> {

	final ShareDeleteClickListener outer;

	private final BodyProfile share;

	ShareDeleteTask(ShareDeleteClickListener outer, BodyProfile share) {
		this.outer = outer;
		this.share = share;
	}

	@Override
	protected void onPreExecute() {
		outer.activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteShareRecord(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onShareDeleted(result);
	}

	protected Boolean deleteShareRecord(Void... params) {
		boolean result = false;
		try {
			// Success means the call returned without throwing; any exception yields false, and
			// the UI is left unchanged.
			outer.activity.shareService.deleteMessage(outer.activity.record, share.getHeight());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void onShareDeleted(Boolean result) {
		outer.activity.hideLoading();
		if (result) {
			outer.activity.msgCount--;
			// The count is shown only while it is positive: with 3 messages, one delete shows "寄语
			// 2", and deleting the last one leaves "寄语 " with no number.
			outer.activity.itemValue3.setText("寄语 " + (outer.activity.msgCount > 0 ? outer.activity.msgCount : ""));
			outer.activity.dataList.remove(share);
			// The adapter receives both counts again before it redraws.
			outer.activity.adapter.setCounts(outer.activity.msgCount, outer.activity.goodCount);
			outer.activity.adapter.notifyDataSetChanged();
		}
	}

}
