/*
 * Dialog click handler that, once the user confirms, stores the reminder as the activity's
 * selectedTask and then starts the activity's DeleteTask with that same reminder.
 */
package com.torveria.bodymgr.activity.common;

import android.content.DialogInterface;

import com.torveria.bodymgr.model.Reminder;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    private final Reminder reminder;
    final AbstractTaskActivity activity;

    DeleteConfirmListener(AbstractTaskActivity activity, Reminder reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.selectedTask = reminder;
        activity.new DeleteTask().execute(reminder);
    }
}
