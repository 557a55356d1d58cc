/*
 * Base for push-message handlers. The constructor pulls the sender id, receiver id and sender name
 * out of the packet JSON and loads the current user. Subclasses then only implement run and call
 * startWorker once their own work is done.
 */
package com.torveria.bodymgr.service.message;

import android.content.Context;

import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.Payload;
import com.torveria.bodymgr.model.Report;
import com.torveria.bodymgr.service.ThrowingTask;
import com.torveria.bodymgr.growth.AppState;

import org.json.JSONException;

public abstract class BaseHandler implements ThrowingTask {
	protected Context context;
	protected HealthRecord db;
	protected Report packet;
	protected Payload body;

	protected int sendUid;
	protected int receiverUid;
	protected String sendName;

	public BaseHandler(Context context, Report packet) throws JSONException {
		this.context = context;
		this.packet = packet;
		this.body = packet.getInfo();

		// org.json getInt and getString throw JSONException when a key is missing or has the wrong
		// type, so a malformed packet fails here, before run is ever reached.
		this.sendUid = body.getJson().getInt("_senduid");
		this.receiverUid = body.getJson().getInt("_receiveruid");
		this.sendName = body.getJson().getString("_sendname");
		this.db = AppState.instance.getCurrentUser(context);
	}

	protected void startWorker() {
		NotifyThread thread = new NotifyThread(this);
		thread.start();
	}
}
