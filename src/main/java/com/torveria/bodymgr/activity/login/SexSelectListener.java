/*
 * Writes the tapped sex option into the activity's sex row. which is the tapped item's index into
 * sexOptions, the same array the dialog was built from.
 */
package com.torveria.bodymgr.activity.login;

import android.content.DialogInterface;

class SexSelectListener implements DialogInterface.OnClickListener
{
    final BasicInformationActivity activity;

    SexSelectListener(BasicInformationActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.sexValue.setText(activity.sexOptions[which]);
    }
}
