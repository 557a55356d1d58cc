/*
 * Opens the tapped reminder through openTask.
 */
package com.torveria.bodymgr.activity.common;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.Reminder;

class TaskClickListener implements AdapterView.OnItemClickListener {
    final AbstractTaskActivity activity;

    TaskClickListener(AbstractTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the adapter index; rows reporting a negative id are ignored, as
        // are items that are not reminders.
        if (id < 0)
            return;
        Object tag = activity.adapter.getItem((int) id);
        if (tag instanceof Reminder) {
            activity.openTask((Reminder) tag);
        }
    }
}
