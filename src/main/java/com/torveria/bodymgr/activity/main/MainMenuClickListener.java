/*
 * Opens a screen from the main menu. item1 starts FindFriendActivity and item2 starts
 * AddDynamicActivity, each launched from the activity held by the owning MainClickListener.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class MainMenuClickListener implements OnViewClickListener
{
    final MainActivity.MainClickListener owner;
    
    MainMenuClickListener(MainActivity.MainClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public boolean onViewClick(View view)
    {
        Intent intent = new Intent();
        
        switch (view.getId())
        {
            case R.id.item1:
                intent.setClass(owner.activity, FindFriendActivity.class);
                break;
            
            case R.id.item2:
                intent.setClass(owner.activity, AddDynamicActivity.class);
                break;
        }
        
        // Both menu entries share this one startActivity call, using the class chosen in the
        // switch above.
        owner.activity.startActivity(intent);
        
        return true;
    }
}
