package com.torveria.bodymgr.service.message;

import com.torveria.bodymgr.db.DbOld;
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
		service.cacheUser(user);

		// The stored friend name follows the fetched user's name.
		DbOld.getInstance(owner.context).updateFriendName(owner.sendUid, user.getName());

		// Reported only after the user is cached and the friend name updated.
		owner.startWorker();
	}
}
