/*
 * Login screen. Clicks are dispatched by view id to login, registration or password reset. The
 * username and password fields swap their icons depending on whether they contain text. Login
 * validates both fields locally and then hands them to LoginTask. An "offline" intent extra makes
 * the screen first show an alert that the account logged in on another device.
 */
package com.torveria.bodymgr.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;

public class LoginActivity extends BaseActivity {

	EditText usernameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private View registerView;
	private View forgetPwdView;
	/**
	 * Holds the "offline" extra, and is null when the screen was opened without it.
	 */
	private String offlineFlag=null;

	HealthRecord user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1004);

		usernameEdit=(EditText) findViewById(R.id.username);
		passwordEdit=(EditText) findViewById(R.id.password);
		loginButton=(Button) findViewById(R.id.loginbtn);
		registerView=findViewById(R.id.login_doRegitserBtn);
		forgetPwdView=findViewById(R.id.login_doForgetPwdBtn);

		// fieldIndex 1 selects the username icons, and any other value selects the password icons.
		usernameEdit.addTextChangedListener(new InputTextWatcher(usernameEdit,1));
		passwordEdit.addTextChangedListener(new InputTextWatcher(passwordEdit,2));
		loginButton.setOnClickListener(new LoginClickListener());
		registerView.setOnClickListener(new LoginClickListener());
		forgetPwdView.setOnClickListener(new LoginClickListener());

        this.offlineFlag=this.getIntent().getStringExtra("offline");
        // The alert appears only when the extra equals "offline" exactly. A missing extra is null
        // and fails this check.
        if("offline".equals(this.offlineFlag)){
        	CommonUtils.createAlertDialog(this,"下线","帐户在其他设备上登录！","确定",new LoginDialogDismissListener(this)).show();
        }
	}

	private class LoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.loginbtn: {
					attemptLogin();
					break;
				}
				case R.id.login_doRegitserBtn: {
					openActivity(RegisterActivity.class);
					break;
				}
				case R.id.login_doForgetPwdBtn: {
					openActivity(ForgetPwdActivity.class);
					break;
				}
			}
		}
	}

	/**
	 * The username must pass either the digits check or the email check. A failure of the username
	 * or the password gives the same toast, so the user cannot tell which field was rejected.
	 */
	private void attemptLogin() {
		String username=usernameEdit.getText().toString();
		String password=passwordEdit.getText().toString();
		if(!CommonUtils.isValidDigits(username) && !CommonUtils.isValidEmail(username)){
			showToast(R.string.prompt_login_invalid);
			return;
		}
		// Focus moves to the password field once the username passes, before the password itself
		// is checked.
		passwordEdit.requestFocus();
		if(!CommonUtils.isValidPassword(password)){
			showToast(R.string.prompt_login_invalid);
			return;
		}

		// LoginTask receives the username and password as a two-element String array, in that
		// order.
		LoginTask task = new LoginTask(this);
		task.execute(new String[]{username,password});
	}

	private void openActivity(Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		startActivity(intent);
	}

	/**
	 * Back presses are handled by CommonUtils.handleBackPress instead of the default finish.
	 */
	@Override
	public void onBackPressed() {
		CommonUtils.handleBackPress(this);
	}


	/**
	 * Updates the field's left icon on each edit: the "activity" icon when the field has text and
	 * the plain icon when it is empty.
	 */
	private class InputTextWatcher implements TextWatcher {

		public EditText editText = null;
		public int fieldIndex=0;

		public InputTextWatcher(EditText editText,int fieldIndex) {
			this.editText = editText;
			this.fieldIndex=fieldIndex;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {


			if (this.fieldIndex == 1) {
				Drawable image = getResources().getDrawable(s.length()>0?R.drawable.username_activity:R.drawable.username);
				// setCompoundDrawables draws the drawable at its current bounds, so the bounds are
				// set to its natural size first.
				image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
				editText.setCompoundDrawables(image, null, null, null);
			} else {
				Drawable image = getResources().getDrawable(s.length()>0?R.drawable.password_activity:R.drawable.password);
				image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
				editText.setCompoundDrawables(image, null, null, null);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
