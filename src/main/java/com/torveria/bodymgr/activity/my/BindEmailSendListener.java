/*
 * Handles the bind-email button. It trims the typed address and rejects an empty or malformed one
 * with a toast. It starts SaveEmailTask only when the address differs from the user's current
 * reference, ignoring case.
 */
package com.torveria.bodymgr.activity.my;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;

class BindEmailSendListener implements View.OnClickListener {

	final BindEmailActivity activity;

	BindEmailSendListener(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String email = activity.emailInput.getText().toString().trim();
		if (CommonUtils.isEmptyOrNull(email) || !CommonUtils.isValidEmail(email)) {
			activity.showToast(R.string.prompt_email_empty);
		} else {
			// 如果邮箱未与当前输入相同，则保存
			if (CommonUtils.isEmptyOrNull(activity.user.getReference()) || !email.equalsIgnoreCase(activity.user.getReference().trim()))
				new SaveEmailTask(this, email).execute();
		}
	}
}
