/*
 * Hands the reminder saved in ReminderDialog to updateTask, which stores it off the UI thread and,
 * on success, updates the adapter with it.
 */
package com.torveria.bodymgr.activity.common;

import com.torveria.bodymgr.model.Reminder;
import com.torveria.bodymgr.widget.ReminderDialog;

class TaskDialogSaveListener implements ReminderDialog.OnSaveListener {
    final AbstractTaskActivity activity;

    TaskDialogSaveListener(AbstractTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(Reminder task) {
        activity.updateTask(task);
    }
}
