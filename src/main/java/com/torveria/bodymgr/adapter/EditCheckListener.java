/*
 * Checkbox handler tied to one fixed row position of EditListAdapter.
 */
package com.torveria.bodymgr.adapter;

import android.widget.CompoundButton;

class EditCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final EditListAdapter adapter;
    private final int position;
    
    EditCheckListener(EditListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Acts only on checking and only when a listener is set: the listener hears first, while
        // position still indexes the item, then the item is removed and the list redrawn.
        if (isChecked && this.adapter.listener != null)
        {
            this.adapter.listener.onItemChecked(this.position);
            this.adapter.items.remove(this.position);
            this.adapter.notifyDataSetChanged();
        }
    }
}
