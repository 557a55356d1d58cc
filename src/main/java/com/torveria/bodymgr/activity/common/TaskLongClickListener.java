/*
 * Asks for confirmation to delete the long-pressed reminder through confirmDelete.
 */
package com.torveria.bodymgr.activity.common;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.Reminder;

class TaskLongClickListener implements AdapterView.OnItemLongClickListener {

    final AbstractTaskActivity activity;

    TaskLongClickListener(AbstractTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id returns false, leaving the press unconsumed; any other id returns true
        // even when the item is not a reminder.
        if (id < 0)
            return false;
        Object tag = activity.adapter.getItem((int) id);
        if (tag instanceof Reminder) {
            activity.confirmDelete((Reminder) tag);
        }
        return true;
    }
}
