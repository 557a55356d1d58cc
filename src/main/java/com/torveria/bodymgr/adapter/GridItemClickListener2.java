/*
 * Opens an ImageGalleryDialog when a cell of a report's image grid is tapped. It passes the
 * adapter's context and shared bitmap cache, the MoodRecord fixed at construction, and the tapped
 * position.
 */
package com.torveria.bodymgr.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.widget.ImageGalleryDialog;

class GridItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    private final MoodRecord item;
    final HealthFeedAdapter adapter;

    GridItemClickListener2(HealthFeedAdapter adapter, MoodRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ImageGalleryDialog(adapter.context, item, position,
                adapter.bitmapCache).show();
    }
}
