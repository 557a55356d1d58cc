/*
 * Handles clicks in the head bar of AlbumHeadActivity. Tapping the view with id rightTextView
 * opens ImageHeadFile for a result with request code 1. Every other view does nothing, and the
 * method returns true in every case.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class AlbumHeadClickListener implements OnViewClickListener
{
    final AlbumHeadActivity owner;
    
    AlbumHeadClickListener(AlbumHeadActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public boolean onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rightTextView:
                Intent intent = new Intent();
                intent.setClass(owner, ImageHeadFile.class);
                // Because it is started for a result, the picked value comes back to the owner's
                // onActivityResult under request code 1.
                owner.startActivityForResult(intent, 1);
                break;
            
            default:
                break;
        }
        
        return true;
    }
}
