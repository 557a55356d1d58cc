/*
 * Item click handler for images that belong to one mood record: a click opens an
 * ImageGalleryDialog on that record, starting at the clicked position and reusing the adapter's
 * context and image cache.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.widget.ImageGalleryDialog;

class ItemClickListener2
  implements AdapterView.OnItemClickListener
{
  private final MoodRecord item;
  final Fragment1011.RecordListAdapter fragment;

  ItemClickListener2(Fragment1011.RecordListAdapter adapter, MoodRecord item)
  {
    this.fragment = adapter;
    this.item = item;
  }
   
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    new ImageGalleryDialog(fragment.context, item, position, fragment.imageCache).show();
  }
}
