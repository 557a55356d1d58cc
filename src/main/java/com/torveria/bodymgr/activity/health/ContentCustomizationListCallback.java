/*
 * Returns an item removed from the selected grid to the available items by reading it from
 * selectedItems at the removed index and passing it to addAvailableItem.
 */
package com.torveria.bodymgr.activity.health;

import com.torveria.bodymgr.adapter.DragGridAdapter;

import java.util.Map;

class ContentCustomizationListCallback
    implements DragGridAdapter.DragListener
{

    ContentCustomizationListCallback(ContentCustomizationActivity contentcustomizationactivity)
    {
        super();
        activity = contentcustomizationactivity;
    }

    @Override
    public void onRemoved(int i)
    {
        // The read comes before addAvailableItem, so index i must still hold the removed entry
        // when the adapter calls back.
        activity.addAvailableItem((Map)activity.selectedItems.get(i));
    }

    @Override
    public void onReordered()
    {
    }

    final ContentCustomizationActivity activity;
}
