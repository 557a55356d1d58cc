/*
 * Ends AlbumHeadActivity with a chosen picture. Tapping a grid item looks up the PhotoItem at that
 * position in the owner's adapter, returns its image path under the extra key "path" with
 * RESULT_OK, and closes the activity.
 */
package com.torveria.bodymgr.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.widget.photo.PhotoItem;

class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
    final AlbumHeadActivity owner;
    
    AlbumItemClickListener(AlbumHeadActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Log.i("test" , "id" + id + "position:" + position);
        
        Log.i("test" , "dataList:" + ((PhotoItem) owner.adapter.getImages().get(position)).getImagePath()) ;
        
        Intent intent = new Intent();
        // The position indexes the adapter's image list directly, so it must fall within that
        // list.
        intent.putExtra("path", ((PhotoItem) owner.adapter.getImages().get(position)).getImagePath());
        
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }
    
}
