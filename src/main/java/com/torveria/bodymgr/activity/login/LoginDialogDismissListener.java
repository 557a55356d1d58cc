/*
 * Dialog button handler for LoginActivity that only dismisses the dialog; onClick does not use the
 * stored activity reference.
 */
package com.torveria.bodymgr.activity.login;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
