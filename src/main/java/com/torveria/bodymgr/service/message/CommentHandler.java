/*
 * Handles a comment-or-like packet by starting a CommentThread, so syncing and storing happen off
 * the calling thread.
 */
package com.torveria.bodymgr.service.message;

import android.content.Context;

import com.torveria.bodymgr.model.Report;

import org.json.JSONException;

public class CommentHandler extends BaseHandler {
	public CommentHandler(Context context, Report packet) throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		new CommentThread(this).start();
	}

}
