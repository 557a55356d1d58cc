/*
 * Singleton service for reminder messages: getReminders reads stored schedules and gives each a
 * display name, while dismissTask, saveTask, clearAllAsync and resetAsync each start a new worker
 * thread. The dismiss, clear-all and reset workers update the health store and then call back into
 * setCategory on this instance to cancel the matching notification. The methods that start threads
 * return at once, before the store has changed.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.util.SparseArray;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ReminderItem;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.model.MessageDetail;

import java.text.ParseException;
import java.util.List;

public class ReminderService extends BaseService {

	private static ReminderService instance = null;

	protected ReminderService(Context context) {
		super(context);
	}

	/**
	 * The first caller's context is kept for the lifetime of the instance; every call, later ones
	 * included, runs loadUser before returning.
	 */
	static public synchronized ReminderService getInstance(Context context) {
		if (instance == null)
			instance = new ReminderService(context);
		instance.loadUser();
		return instance;
	}

	public List<Schedule> getReminders() {
		HealthDataStore dbStore = HealthDataStore.getInstance(context);
		List<ReminderItem> messages = FriendService.getInstance(context)
				.getFriends();
		// Friend items indexed by type for the lookup below; when two items share a type, the
		// later one wins.
		SparseArray<ReminderItem> indices = new SparseArray<ReminderItem>();
		for (ReminderItem item : messages) {
			indices.put(item.getType(), item);
		}
		List<Schedule> tasks = dbStore.getMessages();
		for (Schedule task : tasks) {
			int category = task.getType();
			switch (category) {
			// Types -1, -2 and -3 are built-in categories with fixed labels and skip the friend
			// lookup.
			case -1:
				task.setName("小管");
				break;
			case -2:
				task.setName("疾病预警预报");
				break;
			case -3:
				task.setName("今日任务");
				break;
			default:
				ReminderItem item = indices.get(task.getType());
				if (item != null) {
					// The name falls back from content to title to the type number; type 42 with
					// empty content and empty title becomes "42", as does a type with no matching
					// friend.
					task.setName(CommonUtils.isEmptyOrNull(item.getContent()) ? item
							.getTitle() : item.getContent());
					if (CommonUtils.isEmptyOrNull(task.getName()))
						task.setName(task.getType() + "");
				} else {
					task.setName(task.getType() + "");
				}
				break;
			}
		}
		return tasks;
	}

	public void dismissTask(Schedule task) {
		Thread t = new DismissTaskThread(this, task);
		t.start();
	}

	// Maps a message category to its notification id and cancels that notification
	void setCategory(int category) {
		// For example, -4 from the clear-all worker cancels 7 and 1 from the reset worker cancels
		// 1; any unlisted value, such as 0 or 3, cancels 2.
		int id = 0;
		switch (category) {
		case 1:
			id = 1;
			break;
		case -1:
			id = 4;
			break;
		case -2:
			id = 5;
			break;
		case -3:
			id = 6;
			break;
		case -4:
			id = 7;
			break;
		default:
			id = 2;
			break;

		}
		BodyDataService.getInstance(context).cancelNotification(id);
	}

	public void saveTask(Schedule task) {
		Thread t = new SaveTaskThread(this, task);
		t.start();
	}

	/**
	 * Queries with the id of this service's current user field.
	 */
	public List<MessageDetail> getRecords(int type) throws ParseException {
		return HealthDataStore.getInstance(context).queryMessageDetails(
				user.getId(), type);
	}

	public void clearAllAsync() {
		Thread t = new ClearAllThread(this);
		t.start();

	}

	public void resetAsync() {
		Thread t = new ResetThread(this);
		t.start();
	}
}
