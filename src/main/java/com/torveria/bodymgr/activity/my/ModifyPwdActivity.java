/*
 * Changes the password. submitPwdChange checks the old, new and repeated entries in that order,
 * moving focus to the next field once each earlier one passes. It runs SavePasswordTask with the
 * trimmed old and new values only when every check passes. The forget link opens ForgetPwdActivity
 * instead.
 */
package com.torveria.bodymgr.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.login.ForgetPwdActivity;
import com.torveria.bodymgr.growth.CommonUtils;

public class ModifyPwdActivity extends BaseActivity {
	EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText repeatPwdInput;
	private Button confirmButton;
	private View forgetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1016);

		oldPwdInput = (EditText) findViewById(R.id.modifypwd_oldpwd);
		newPwdInput = (EditText) findViewById(R.id.modifypwd_newpwd);
		repeatPwdInput = (EditText) findViewById(R.id.modifypwd_repwd);

		confirmButton = (Button) findViewById(R.id.confirm_name);
		// One listener class serves both the confirm button and the forget link, dispatching on
		// the view id.
		confirmButton.setOnClickListener(new ModifyPwdClickListener());
		
		forgetView = findViewById(R.id.forgetView);
		forgetView.setOnClickListener(new ModifyPwdClickListener());
	}
	
	
	private void openForgetPwd(){
		Intent intent = new Intent();
		intent.setClass(ModifyPwdActivity.this, ForgetPwdActivity.class);
		startActivity(intent);
	}

	/**
	 * 修改密码
	 */
	private void submitPwdChange() {
		// All three entries are trimmed, so leading or trailing spaces never count toward a
		// password.
		String oldPwd = oldPwdInput.getText().toString().trim();
		String newPwd = newPwdInput.getText().toString().trim();
		String repeatPwd = repeatPwdInput.getText().toString().trim();

		// Each entry goes through the same empty check and then isValidPassword, so each step
		// shows the same pair of toasts.
		if (CommonUtils.isEmptyOrNull(oldPwd)) {
			showToast(R.string.prompt_password_empty);
		} else if (!CommonUtils.isValidPassword(oldPwd)) {
			showToast(R.string.prompt_password_invalid);
		} else {
			newPwdInput.requestFocus();
			if (CommonUtils.isEmptyOrNull(newPwd)) {
				showToast(R.string.prompt_password_empty);
			} else if (!CommonUtils.isValidPassword(newPwd)) {
				showToast(R.string.prompt_password_invalid);
			} else if (newPwd.equals(oldPwd)) {
				showToast(R.string.prompt_password_equals_new);
			} else {
				repeatPwdInput.requestFocus();
				if (CommonUtils.isEmptyOrNull(repeatPwd)) {
					showToast(R.string.prompt_password_empty);
				} else if (!CommonUtils.isValidPassword(repeatPwd)) {
					showToast(R.string.prompt_password_invalid);
				} else if (!newPwd.equals(repeatPwd)) {
					showToast(R.string.prompt_password_equals);
				} else {
					new SavePasswordTask(this, oldPwd, newPwd).execute();
				}
			}
		}
	}

	private class ModifyPwdClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_name:
				submitPwdChange();
				break;
			case R.id.forgetView:
				openForgetPwd();
				break;
			}
		}
	}

}
