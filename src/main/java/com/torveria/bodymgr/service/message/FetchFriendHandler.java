/*
 * Handles a friend-profile refresh packet by starting a FetchFriendThread, which does the network
 * fetch away from the calling thread.
 */
package com.torveria.bodymgr.service.message;

import android.content.Context;

import com.torveria.bodymgr.model.Report;

import org.json.JSONException;

public class FetchFriendHandler extends BaseHandler {

	public FetchFriendHandler(Context context, Report packet)
			throws JSONException {
		super(context, packet);
	}

	@Override
	public void run() throws Exception {
		FetchFriendThread thread = new FetchFriendThread(this);
		thread.start();
	}
}
