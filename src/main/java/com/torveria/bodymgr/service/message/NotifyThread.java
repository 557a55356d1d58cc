/*
 * Background thread that passes the sender id, the receiver id and the body's start value to
 * sendReceiverMessage, keeping that call off the caller's thread.
 */
package com.torveria.bodymgr.service.message;

import com.torveria.bodymgr.service.BodyDataService;

class NotifyThread extends Thread {

	final BaseHandler owner;

	NotifyThread(BaseHandler baseHandler) {
		this.owner = baseHandler;
	}

	public void run() {
		BodyDataService service = BodyDataService.getInstance(owner.context);
		int count = owner.body.getStart();

		service.sendReceiverMessage(owner.sendUid, owner.receiverUid, count);
	}
}
