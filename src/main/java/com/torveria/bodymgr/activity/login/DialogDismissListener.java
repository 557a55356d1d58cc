/*
 * Dismisses the dialog whose button was pressed. The held activity is not used by onClick.
 */
package com.torveria.bodymgr.activity.login;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    final BasicInformationActivity activity;

    DialogDismissListener(BasicInformationActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
    }
}
