/*
 * Marks a tapped row as added by checking its drag_item_add box, so a tap anywhere on the row
 * checks the box just as tapping the box itself would.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

class ContentCustomizationItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ContentCustomizationItemClickListener(ContentCustomizationActivity contentcustomizationactivity)
    {
        super();
        activity = contentcustomizationactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ((CheckBox)view.findViewById(R.id.drag_item_add)).setChecked(true);
    }

    final ContentCustomizationActivity activity;
}
