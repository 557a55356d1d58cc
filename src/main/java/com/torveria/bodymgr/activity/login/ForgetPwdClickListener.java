/*
 * Checks the trimmed text from ForgetPwdActivity's passwordEdit field and starts a ForgetPwdTask
 * with it when it passes as an email or as a phone number.
 */
package com.torveria.bodymgr.activity.login;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

class ForgetPwdClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String email = activity.passwordEdit.getText().toString().trim();
        // Only text that fails both checks is rejected, with a toast.
        if (!CommonUtils.isValidEmail(email) && !CommonUtils.isValidPhone(email)) {
            activity.showToast(R.string.prompt_forget_invalid);
            return;
        }

        new ForgetPwdTask(this, email).execute();
    }

}
