package com.torveria.bodymgr.service;

import com.torveria.bodymgr.db.HealthDataStore;

class ResetThread extends Thread {
	final ReminderService owner;

	ResetThread(ReminderService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HealthDataStore dbStore = HealthDataStore.getInstance(owner.context);
		dbStore.markNoticesRead();
		// Category 1 maps to notification id 1 in setCategory.
		owner.setCategory(1);
	}
}
