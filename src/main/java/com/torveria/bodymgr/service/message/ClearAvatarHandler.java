/*
 * Handles an avatar-cleared packet by starting a ClearAvatarTask, which deletes the cached image
 * and only afterwards calls startWorker.
 */
package com.torveria.bodymgr.service.message;

import android.content.Context;

import com.torveria.bodymgr.model.Report;

import org.json.JSONException;

public class ClearAvatarHandler extends BaseHandler {
	public ClearAvatarHandler(Context context, Report packet)
			throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		new ClearAvatarTask(this).execute();
	}
}
