/*
 * Dialog button handler that starts the AsyncTask given at construction, whatever button index
 * arrives.
 */
package com.torveria.bodymgr.activity.my;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ConfirmExecuteListener implements DialogInterface.OnClickListener {
	
	final ChangeInformationActivity activity;
	private final AsyncTask task;
	
	ConfirmExecuteListener(ChangeInformationActivity activity, AsyncTask task){
		this.activity = activity;
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An AsyncTask runs only once, so a second click reaching this same listener makes execute
		// throw IllegalStateException.
		task.execute(new Void[0]);
	}
}
