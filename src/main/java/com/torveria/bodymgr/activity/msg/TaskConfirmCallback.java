/*
 * Passes a reminder saved in ReminderDialog to AlertTaskActivity.addTask, which stores it in the
 * background and then updates the list.
 */
package com.torveria.bodymgr.activity.msg;

import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.widget.ReminderDialog;

class TaskConfirmCallback implements ReminderDialog.OnSaveListener
{
    final AlertTaskActivity owner;
    
    TaskConfirmCallback(AlertTaskActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onSave(Reminder reminder)
    {
        owner.addTask(reminder);
    }
}
