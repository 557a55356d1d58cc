/*
 * Lets a tap on a sport row's selectable area flip that row's checkbox, which in turn fires the
 * change listener SportListAdapter installed on it.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;

class SportRowClickListener implements View.OnClickListener
{
    final SportListAdapter adapter;
    private final SportListAdapter.ViewHolder holder;
    
    SportRowClickListener(SportListAdapter adapter, SportListAdapter.ViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v)
    {
        this.holder.selectBox.setChecked(this.holder.selectBox.isChecked() ? false : true);
    }
}
