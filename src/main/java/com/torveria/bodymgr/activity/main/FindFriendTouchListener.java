/*
 * Click handler for FindFriendActivity that reads the clicked view's id, acts on none of them, and
 * always returns true.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class FindFriendTouchListener implements OnViewClickListener
{
    final FindFriendActivity owner;
    
    FindFriendTouchListener(FindFriendActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public boolean onViewClick(View view)
    {
        // no view is handled here
        view.getId();
        
        return true;
    }
}
