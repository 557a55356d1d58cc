/*
 * Click handler for a type 2 task row's checkbox. It reads the Reminder from the view tag and
 * flips its vibrate flag, setting createdAt to now only when turning the flag on. It then reports
 * the reminder to the adapter's TaskChangeListener when one is set.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;

import com.torveria.bodymgr.model.Reminder;

import java.util.Date;

class RemindToggleListener implements View.OnClickListener
{
    final TaskListAdapter adapter;
    
    RemindToggleListener(TaskListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v)
    {
        Reminder item = (Reminder) v.getTag();
        if (!item.isVibrate())
        {
            item.setVibrate(true);
            item.setCreatedAt(new Date());
            if (this.adapter.listener != null)
            {
                this.adapter.listener.onItemChanged(item);
            }
        }else{
        	item.setVibrate(false);
        	if (this.adapter.listener != null)
            {
                this.adapter.listener.onItemChanged(item);
            }
        }
    }
}
