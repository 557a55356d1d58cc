package com.torveria.bodymgr.service;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.NotificationHelper;
import com.torveria.bodymgr.model.Schedule;

class SaveTaskThread extends Thread {

	private final Schedule task;
	final ReminderService owner;

	SaveTaskThread(ReminderService owner, Schedule task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
		HealthDataStore dbStore = HealthDataStore.getInstance(owner.context);
		dbStore.hideMessage(task.getType());
		owner.setCategory(task.getEndHour());
		// Sent after hideMessage, so the unread flag already reflects the hidden message.
		NotificationHelper.sendRedPointBroadcast(owner.context, 1,
				dbStore.hasUnreadMessages());
	}
}
