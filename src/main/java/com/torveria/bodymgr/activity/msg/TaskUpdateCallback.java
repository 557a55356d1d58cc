/*
 * Forwards each item change reported by TaskListAdapter to AlertTaskActivity.updateTask, which
 * saves the task in the background and refreshes the list on success.
 */
package com.torveria.bodymgr.activity.msg;

import com.torveria.bodymgr.adapter.TaskListAdapter;
import com.torveria.bodymgr.model.Reminder;

class TaskUpdateCallback implements TaskListAdapter.TaskChangeListener
{
    final AlertTaskActivity owner;
    
    TaskUpdateCallback(AlertTaskActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemChanged(Reminder item)
    {
        owner.updateTask(item);
    }
}
