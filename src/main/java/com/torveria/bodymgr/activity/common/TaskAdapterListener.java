/*
 * Passes reminders changed inside ReminderListAdapter to saveTask, which stores them through
 * TaskService on a worker thread and redraws the list; null reminders are ignored.
 */
package com.torveria.bodymgr.activity.common;

import com.torveria.bodymgr.adapter.ReminderListAdapter;
import com.torveria.bodymgr.model.Reminder;

class TaskAdapterListener implements ReminderListAdapter.ReminderChangeListener {

    final AbstractTaskActivity activity;

    TaskAdapterListener(AbstractTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReminderChanged(Reminder task) {
        if (task != null) {
            activity.saveTask(task);
        }
    }
}
