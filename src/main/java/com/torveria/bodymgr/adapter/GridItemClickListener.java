/*
 * Opens an ImageGalleryDialog for a clicked grid cell, passing the owner adapter's context and
 * bitmap cache together with the record whose images the grid shows and the clicked position.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.widget.ImageGalleryDialog;

class GridItemClickListener implements AdapterView.OnItemClickListener {
   final RecordListAdapter owner;
   private final MoodRecord source;

   GridItemClickListener(RecordListAdapter owner, MoodRecord source) {
      this.owner = owner;
      this.source = source;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      new ImageGalleryDialog(this.owner.context, source, position, this.owner.bitmapCache)
              .show();
   }
}
