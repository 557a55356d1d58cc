/*
 * Fetches the sender's user record, caches it and copies its name into the stored friend entry,
 * then calls startWorker; every later step needs the fetch to succeed.
 */
package com.torveria.bodymgr.service.message;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;

class FetchFriendThread extends Thread {

	final FetchFriendHandler owner;

	FetchFriendThread(FetchFriendHandler fetchFriendHandler) {
		this.owner = fetchFriendHandler;
	}

	@Override
	public void run() {
		BodyDataService service = BodyDataService.getInstance(owner.context);
		HealthRecord user = service.fetchUser(owner.sendUid);
		// fetchUser gives null when the request fails: nothing is cached or acknowledged then.
		if (user == null) {
			return;
		}
		service.cacheUser(user);

		// Uses the freshly fetched name, so a friend who changed their name shows the new one.
		HealthDataStore.getInstance(owner.context).updateFriendName(owner.sendUid, user.getName());

		owner.startWorker();
	}
}
