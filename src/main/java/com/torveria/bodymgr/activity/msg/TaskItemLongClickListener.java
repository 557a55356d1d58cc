/*
 * Long-click handler for AlertTaskActivity's list that takes no action. It returns true, claiming
 * the long click, only for rows with a non-negative id.
 */
package com.torveria.bodymgr.activity.msg;

import android.view.View;
import android.widget.AdapterView;

class TaskItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final AlertTaskActivity owner;
    
    TaskItemLongClickListener(AlertTaskActivity owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
        int position, long id)
    {
        return id >= 0L;
    }
}
