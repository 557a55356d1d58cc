/*
 * Worker started by ReminderService.dismissTask: on its own thread it passes the task's type to
 * the store's markMessageRead, then hands the task's end-hour value to setCategory, which picks
 * the notification id to cancel.
 */
package com.torveria.bodymgr.service;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.Schedule;

class DismissTaskThread extends Thread {

	private final Schedule task;
	final ReminderService owner;

	DismissTaskThread(ReminderService owner, Schedule task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
		HealthDataStore dbStore = HealthDataStore.getInstance(owner.context);
		dbStore.markMessageRead(task.getType());
		owner.setCategory(task.getEndHour());
	}
}
