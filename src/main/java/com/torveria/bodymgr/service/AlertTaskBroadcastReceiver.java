/*
 * Handles a fired reminder alarm. It reads user, task, type, time and title from the intent
 * extras. When both the user id and the task id are nonzero, it records the alert date, stores the
 * title as a system message, posts a notification, and schedules the task's alarms again.
 */
package com.torveria.bodymgr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.growth.NotificationHelper;
import com.torveria.bodymgr.model.Reminder;

import java.util.Date;

public class AlertTaskBroadcastReceiver  extends BroadcastReceiver
{

  public void onReceive(Context context, Intent intent)
  {
    
    int userid = intent.getIntExtra("userid", 0);
    int taskid = intent.getIntExtra("taskid", 0);
    int type = intent.getIntExtra("type", 0);
    long alerttime = intent.getLongExtra("time", 0);
    String title = intent.getStringExtra("title");
    Log.i("AlertTaskBroadcastReceiver : ", "userid = " + userid + " ; taskid = " + taskid+";type="+type+";time="+
    		CommonUtils.getDateTimeFormat().format(new Date(alerttime)));
    // Missing extras default to 0, so an intent without userid or taskid is only logged.
    if (userid != 0 && taskid !=0)
    	{
    	HealthDataStore store = HealthDataStore.getInstance(context);
    	store.updateTaskAlertDate(taskid, new Date());
    	store.saveSystemMessage(userid, title);
    	NotificationHelper.notifyTodayTask(context, userid, title);
    	// The task is reloaded after its alert date is updated; if the id no longer exists the
    	// result is null and nothing is rescheduled.
    	Reminder task = HealthDataStore.getInstance(context).getTask(taskid);
    	if (task !=null)
    			{
    			TaskService.getInstance(context).scheduleAlarms(task);
    			}
    	}
   
  }
}
