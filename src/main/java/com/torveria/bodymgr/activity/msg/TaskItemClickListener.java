/*
 * Hands a tapped task in AlertTaskActivity's list to handleTask. The item is fetched from the
 * owner's adapter by row id; rows with a negative id, or items that are not a Reminder, are
 * ignored.
 */
package com.torveria.bodymgr.activity.msg;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.Reminder;

class TaskItemClickListener implements AdapterView.OnItemClickListener
{
    final AlertTaskActivity owner;
    
    TaskItemClickListener(AlertTaskActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        if (id >= 0L)
        {
            Object obj = owner.adapter.getItem((int) id);
            if (obj instanceof Reminder)
            {
                owner.handleTask((Reminder) obj);
            }
        }
    }

}
