/*
 * Background thread that loads every stored reminder and schedules its alarms through TaskService,
 * logging each title; BootBroadcastReceiver starts it after boot.
 */
package com.torveria.bodymgr.service;

import android.content.Context;
import android.util.Log;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.model.Reminder;

import java.util.List;

class TaskRestoreThread extends Thread
{
	final BootBroadcastReceiver receiver ;
	private final Context context;

	TaskRestoreThread(BootBroadcastReceiver receiver, Context context)
	{
		this.receiver = receiver;
		this.context = context;
	}

	public void run()
	{
		// Runs off the main thread because it reads all tasks from the store and schedules each
		// one in a loop.
		List<Reminder> tasks = HealthDataStore.getInstance(context).getAllTasks();
		TaskService service = TaskService.getInstance(context);
		for (Reminder task: tasks) {
			service.scheduleAlarms(task);
			Log.i("Task====", task.getTitle() + " added!");
		}
	}
}
