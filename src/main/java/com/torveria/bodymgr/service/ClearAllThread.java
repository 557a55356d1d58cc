/*
 * Runs on its own thread: passes category -4 to the store's markMessageRead, lets the owner cancel
 * notification 7 via setCategory, then sends a red-point broadcast with 2 and false.
 */
package com.torveria.bodymgr.service;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.NotificationHelper;

class ClearAllThread extends Thread {
	final ReminderService owner;

	ClearAllThread(ReminderService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HealthDataStore dbStore = HealthDataStore.getInstance(owner.context);
		dbStore.markMessageRead(-4);
		owner.setCategory(-4);
		NotificationHelper.sendRedPointBroadcast(owner.context, 2, false);
	}
}
