/*
 * Singleton that reads and writes the current user's last health-data sync date in
 * PreferenceStore, keyed by user id.
 */
package com.torveria.bodymgr.service;

import android.content.Context;

import java.util.Date;

public class LastSyncTimeService extends BaseService {
	private static LastSyncTimeService instance = null; 
	 
	protected LastSyncTimeService(Context context) {
		super(context);
	}
	
	public synchronized static LastSyncTimeService getInstance(Context context) {
		if (instance == null) {
			instance = new LastSyncTimeService(context);
		}
		// The user is reloaded on every getInstance call, so a new login is picked up, while the
		// context from the first call is kept.
		instance.loadUser();
		return instance;
	}
	
	//获取指定用户的 health data 的最后一次同步时间
	public Date getLastSyncTime() {
		return PreferenceStore.getInstance().loadBodyDate(context, user.getId());
	}
	
	public void setLastSyncTime(Date syncTime) {
		PreferenceStore.getInstance().saveBodyDate(context, user.getId(), syncTime);
	}
	
}
