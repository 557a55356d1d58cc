/*
 * Runs the prepared delete task when the confirm button of the deletion dialog is pressed.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;

class DeleteBodyItemConfirmListener implements DialogInterface.OnClickListener {
	final BodyItemLongClickListener owner;
	private final AsyncTask task;
	
	DeleteBodyItemConfirmListener(BodyItemLongClickListener owner, AsyncTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An AsyncTask may execute only once, so a second execute on the same task throws
		// IllegalStateException.
		task.execute(new Void[0]);
	}
}
