/*
 * Click handler for a type 1 task row's checkbox. It reads the Reminder from the view tag and
 * flips its vibrate flag, stamping createdAt with the current time only when turning the flag on.
 * It then reports the reminder to the adapter's TaskChangeListener if one is set.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;

import com.torveria.bodymgr.model.Reminder;

import java.util.Date;

class DoneToggleListener implements View.OnClickListener
{
    final TaskListAdapter adapter;
    
    DoneToggleListener(TaskListAdapter adapter)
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
