/*
 * Answers every outside-touch callback from NoScrollGridView with false, whatever position is
 * passed in.
 */
package com.torveria.bodymgr.adapter;

import com.torveria.bodymgr.widget.NoScrollGridView;

class NoScrollGridItemListener implements NoScrollGridView.OnOutsideTouchListener
{
    final FriendHealthAdapter adapter;
    
    NoScrollGridItemListener(FriendHealthAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onOutsideTouch(int pos)
    {
        return false;
    }
}
