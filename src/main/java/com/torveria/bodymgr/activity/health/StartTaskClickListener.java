/*
 * Dialog button handler that executes a prepared AsyncTask when clicked. Because an AsyncTask can
 * run only once, clicking the same listener again makes execute throw IllegalStateException.
 */
package com.torveria.bodymgr.activity.health;

import android.content.DialogInterface;
import android.os.AsyncTask;

class StartTaskClickListener implements DialogInterface.OnClickListener {

	final FriendShareLongClickListener outer;

	private final AsyncTask<Void, Integer, Boolean> task;

	StartTaskClickListener(FriendShareLongClickListener outer, AsyncTask<Void, Integer, Boolean> task) {
		this.outer = outer;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.execute();
	}

}
