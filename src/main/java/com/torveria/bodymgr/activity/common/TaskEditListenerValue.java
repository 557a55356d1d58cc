/*
 * Reloads the task list with the status value chosen in FilterDialog, reaching the activity
 * through the TaskEditListener that created it.
 */
package com.torveria.bodymgr.activity.common;

import android.util.Log;

import com.torveria.bodymgr.widget.FilterDialog;

class TaskEditListenerValue implements FilterDialog.OnFilterSelectedListener {
    final TaskEditListener listener;

    TaskEditListenerValue(TaskEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int value) {
        Log.i("test", "value:" + value);
        listener.activity.loadTasks(value);
    }
}
