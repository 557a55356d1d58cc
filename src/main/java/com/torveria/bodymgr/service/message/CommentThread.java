/*
 * Worker thread for CommentHandler. It syncs messages first, then stores a local entry for the
 * receiver with the sender id as its text. It then posts a chat notification and finally calls
 * startWorker.
 */
package com.torveria.bodymgr.service.message;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.growth.NotificationHelper;

class CommentThread extends Thread {

	final CommentHandler owner;

	CommentThread(CommentHandler commentHandler) {
		this.owner = commentHandler;
	}

	public void run() {
		RecordService service = RecordService.getInstance(owner.context);
		service.syncMessagesAndGoods();

		// -4代表评论或赞
		HealthDataStore.getInstance(owner.context).addMessage(owner.receiverUid, -4, owner.sendUid + "");
		NotificationHelper.notifyChatMessage(owner.context, owner.sendUid,
				owner.sendName, owner.receiverUid, "进行新的评论或赞");
		owner.startWorker();
	}
}
