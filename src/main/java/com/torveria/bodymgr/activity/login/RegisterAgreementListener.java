/*
 * Enables RegisterActivity's register button only while the compound button this listener watches
 * is checked, and disables it when unchecked.
 */
package com.torveria.bodymgr.activity.login;

import android.widget.CompoundButton;

class RegisterAgreementListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterAgreementListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.registerButton.setEnabled(isChecked);
    }

}
