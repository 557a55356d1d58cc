/*
 * Registration by phone number. The send button validates the phone number, disables itself and
 * starts a 60-second countdown, then runs SendCodeTask; a failed send stops the countdown and
 * re-enables the button at once. The register button validates the phone, a 6-character code and
 * the password, then runs RegisterTask. On success, RegisterTask passes the returned user to
 * BasicInformationActivity and closes this screen.
 */
package com.torveria.bodymgr.activity.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.UserService;

public class RegisterActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private Button sendCodeButton;
	/**
	 * Has package access, so same-package classes holding this activity can reach it.
	 */
	Button registerButton;

	private CheckBox protocolCheckBox;

    private View protocolView;

	/**
	 * Created once in onCreate and restarted on each code request, so every request gets a fresh
	 * 60-second run.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Set by RegisterTask in the background and stays null until registration succeeds.
	 * openActivity passes it as the "user" extra.
	 */
	private HealthRecord user = null;

    /**
     * The number shown on the button. It is reset to 60 before each start and decremented on each
     * tick.
     */
    private int countdownSeconds=60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1006);

		countDownTimer =new CodeCountDownTimer(60000, 1000);

		this.phoneEdit = (EditText) findViewById(R.id.register_enterphoneEditView);
		this.codeEdit = (EditText) findViewById(R.id.validateNO);
		this.passwordEdit = (EditText) findViewById(R.id.register_passwordEditView);
		this.sendCodeButton = (Button) findViewById(R.id.sendButton);
		this.registerButton = (Button) findViewById(R.id.register_doRegisterBtn);
        this.protocolView=findViewById(R.id.register_protocol);
		this.sendCodeButton.setOnClickListener(new ButtonClickListener());
		this.registerButton.setOnClickListener(new ButtonClickListener());
        this.protocolView.setOnClickListener(new ButtonClickListener());

        this.protocolCheckBox=(CheckBox)findViewById(R.id.register_checkbox);
		this.protocolCheckBox.setOnCheckedChangeListener(new RegisterAgreementListener(this));
	}

	/**
	 * The button is disabled and the timer started before the request runs, so repeated taps
	 * cannot send a second request while one is pending.
	 */
	protected void requestCode() {
		String phoneStr = this.phoneEdit.getText().toString();
		if (CommonUtils.isEmptyOrNull(phoneStr) || !CommonUtils.isValidPhone(phoneStr)) {
			showToast(R.string.prompt_phone_empty);
			return;
		}

        this.sendCodeButton.setEnabled(false);  //禁用发送按钮
        this.countdownSeconds=60;   //计数器
		this.countDownTimer.start();
		SendCodeTask task = new SendCodeTask();
		// The task keeps the timer so that a failed send can cancel it.
		task.setTimer(this.countDownTimer);
		task.execute(new String[]{phoneStr});
	}

	private void doRegister() {
		String phoneStr = this.phoneEdit.getText().toString();
		String codeStr = this.codeEdit.getText().toString();
        String passStr = this.passwordEdit.getText().toString();
		if (CommonUtils.isEmptyOrNull(phoneStr) || !CommonUtils.isValidPhone(phoneStr)) {
			showToast(R.string.prompt_phone_empty);
			return;
		}
		this.codeEdit.requestFocus();
		// The code must be exactly 6 characters. Its content is not checked here.
		if (CommonUtils.isEmptyOrNull(codeStr) || codeStr.length() != 6) {
			showToast(R.string.prompt_phone_vno_empty);
			return;
		}
		// Focus moves to each field as the previous checks pass, leaving it on the first field the
		// user has to fix.
		this.passwordEdit.requestFocus();
		if (CommonUtils.isEmptyOrNull(passStr)) {
			showToast(R.string.prompt_password_empty);
			return;
		}
		if (!CommonUtils.isValidPassword(passStr)) {
			showToast(R.string.prompt_password_invalid);
			return;
		}

		RegisterTask task = new RegisterTask();
		task.execute(new String[]{phoneStr, codeStr, passStr});
	}

	private void openActivity(Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		Bundle bundle=new Bundle();
		bundle.putSerializable("user",this.user);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing removes registration from the back stack, so Back from the profile form does
		// not return here.
		finish();
	}

	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.sendButton: {
					requestCode();
					break;
				}
				case R.id.register_doRegisterBtn: {
					doRegister();
					break;
				}
                case R.id.register_protocol: {
                    startActivity(new Intent(RegisterActivity.this, ProtocolActivity.class));
                    break;
                }
			}
		}
	}

	private class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// The count is decremented before it is shown, so the first tick displays 59 and later
			// ticks count down by one.
			sendCodeButton.setText(getString(R.string.send_code)+"("+ (--RegisterActivity.this.countdownSeconds)+")");
		}
		@Override
		public void onFinish() {
			// Restores the plain label and re-enables the button once the 60 seconds run out.
			sendCodeButton.setText(getString(R.string.send_code));
			sendCodeButton.setEnabled(true);
		}
	}

	/**
	 * Sends the verification code without a loading indicator. Only failures produce visible
	 * feedback.
	 */
	private class SendCodeTask extends AsyncTask {
		private CountDownTimer timer;

		@Override
		protected Object doInBackground(Object... params) {
			return sendCode((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Integer) result);
		}

		public void setTimer(CountDownTimer timer) {
			this.timer = timer;
		}

		public CountDownTimer getTimer() {
			return this.timer;
		}

		/**
		 * Returns 1 on success, the error code from a CodedException, or 0 for any other
		 * exception.
		 */
		protected Integer sendCode(String...params) {
			int result = 0;
			UserService service = UserService.getInstance(RegisterActivity.this.getApplicationContext());
			String phoneValue = params[0];
			try {
				service.sendRegisterPhoneNo(phoneValue);
				result = 1;
			} catch (CodedException e) {
				result = e.getErrorCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResult(Integer result) {
			switch (result) {
				case 1:
					// On success the countdown keeps running and the button stays disabled until
					// the timer finishes.
					break;
				case 2001:
					showToast(R.string.err_2001);
					break;
				case 2002:
					showToast(R.string.err_2002);
					break;
                case 2003:
                    showToast(R.string.prompt_register_has);
                    break;
				default:
					showToast(R.string.err_10000);
					break;
			}
			// On any failure the countdown stops and the button is restored immediately, so the
			// user can retry without waiting.
			if (getTimer() != null && result != 1) {
				getTimer().cancel();
				sendCodeButton.setText(getString(R.string.send_code));
				sendCodeButton.setEnabled(true);
			}
		}

	}

	/**
	 * Registers with the phone number, code and password, given in that order, and shows loading
	 * while it runs.
	 */
	private class RegisterTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return register((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleRegisterResult((Integer) result);
		}

		@Override
		protected void onPreExecute() {
			RegisterActivity.this.showLoading();
		}

		protected Integer register(String... params) {
			int result = 0;
			String phoneNo = params[0];
			String phoneCode = params[1];
			String password = params[2];
			UserService service = UserService.getInstance(RegisterActivity.this.getApplicationContext());
			try {
				// Writes the outer user field from the background thread. openActivity reads it
				// after onPostExecute, once the task has finished.
				user = service.registerByPhone(phoneNo, password, phoneCode);
				result = 1;
			} catch (CodedException e) {
				result = e.getErrorCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleRegisterResult(Integer result) {
			RegisterActivity.this.hideLoading();
			switch (result) {
				case 1:
					openActivity(BasicInformationActivity.class);
					break;
				case 2001:
					showToast(R.string.err_2001);
					break;
				case 2002:
					showToast(R.string.err_2002);
					break;
                case 2003:
                    showToast(R.string.prompt_register_has);
                    break;
				// Code 2004 reuses the verification-code prompt.
				case 2004:
					showToast(R.string.prompt_phone_vno_empty);
					break;
				default:
					showToast(R.string.err_10000);
					break;
			}
		}
	}
}
