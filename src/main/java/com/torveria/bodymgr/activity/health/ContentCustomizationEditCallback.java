/*
 * Moves a checked row from the edit list into the selection by looking up the checked position in
 * the activity's availableItems and passing that map to addSelectedItem.
 */
package com.torveria.bodymgr.activity.health;

import com.torveria.bodymgr.adapter.EditListAdapter;

import java.util.Map;

class ContentCustomizationEditCallback
    implements EditListAdapter.OnItemCheckedListener
{

    ContentCustomizationEditCallback(ContentCustomizationActivity contentcustomizationactivity)
    {
        super();
        activity = contentcustomizationactivity;
    }

    @Override
    public void onItemChecked(int i)
    {
        // Position i must still point at the checked entry in availableItems when this callback
        // runs.
        activity.addSelectedItem((Map)activity.availableItems.get(i));
    }

    final ContentCustomizationActivity activity;
}
