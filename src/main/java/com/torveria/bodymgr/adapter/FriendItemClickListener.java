package com.torveria.bodymgr.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.widget.ImageGalleryDialog;

class FriendItemClickListener implements AdapterView.OnItemClickListener
{
    private final MoodRecord detail;
    final FriendHealthAdapter adapter;
    
    FriendItemClickListener(FriendHealthAdapter adapter, MoodRecord detail)
    {
        this.adapter = adapter;
        this.detail = detail;
    }
    
    /**
     * Opens the gallery for this record at the tapped position, using the adapter's context and
     * imageCache.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
    	new ImageGalleryDialog(this.adapter.context, detail, position, this.adapter.imageCache).show();
    }
}
