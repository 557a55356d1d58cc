/*
 * Writes the label picked in the inspection popup into the search screen's checkTextView, reaching
 * the activity through the click listener that registered this callback.
 */
package com.torveria.bodymgr.activity.health;

import android.widget.TextView;

class LaboratoryTestFilterCallback implements JQLaboratoryTestSearchActivity.SelectListener
{

    LaboratoryTestFilterCallback(LaboratoryTestFilterClickListener laboratorytestfilterclicklistener)
    {
        super();
        filterClick = laboratorytestfilterclicklistener;
    }

    @Override
    public void onSelect(String s, int i)
    {
        ((TextView)filterClick.activity.checkTextView).setText(s);
    }

    final LaboratoryTestFilterClickListener filterClick;
}
