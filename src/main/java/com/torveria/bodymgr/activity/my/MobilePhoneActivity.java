/*
 * Binds or changes the user's phone number in two steps. The send button validates the number,
 * disables itself, starts a 60-second countdown and runs SendCodeTask to request an SMS code. The
 * bind button validates the number and a six-character code, then runs SavePhoneTask. SendCodeTask
 * stops the countdown and re-enables the button when the request fails. onStart reloads the user
 * and chooses bind or change wording by whether the source field is empty.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.UserService;
import com.torveria.bodymgr.widget.DefaultHead;

public class MobilePhoneActivity extends BaseActivity {
	HealthRecord user;
	private DefaultHead head;
	private EditText phoneInput;
	private EditText codeInput;
	private Button sendButton;
	private Button bindButton;
	private TextView description;
	private CodeCountdownTimer timer;
	/**
	 * Reset to 60 before each countdown and decremented on every tick, so the first label shows
	 * 59.
	 */
	private int secondsLeft = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1019);

		// One timer object is reused for every request: 60,000 ms in total with a 1,000 ms tick.
		timer = new CodeCountdownTimer(60 * 1000, 1000);

		head = (DefaultHead) findViewById(R.id.head);
		phoneInput = (EditText) findViewById(R.id.register_enterphoneEditView);
		codeInput = (EditText) findViewById(R.id.validateNO);
		sendButton = (Button) findViewById(R.id.sendButton);
		description = (TextView) findViewById(R.id.description);
		bindButton = (Button) findViewById(R.id.bind);
		sendButton.setOnClickListener(new MobileClickListener());
		bindButton.setOnClickListener(new MobileClickListener());
	}

	/**
	 * 请求让服务器发送手机验证码
	 */
	protected void requestCode() {
		String phone = phoneInput.getText().toString();
		if (CommonUtils.isEmptyOrNull(phone) || !CommonUtils.isValidPhone(phone)) {
			showToast(R.string.prompt_phone_empty);
		} else {
			// Disabling the button blocks a second request until onFinish or a failure re-enables
			// it.
			sendButton.setEnabled(false);
			secondsLeft = 60;
			timer.start();

			SendCodeTask sendSmsTask = new SendCodeTask();
			sendSmsTask.setTimer(timer);
			sendSmsTask.execute(new String[] { phone });
		}
	}

	private void bindPhone() {
		String phone = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		if (CommonUtils.isEmptyOrNull(phone) || !CommonUtils.isValidPhone(phone)) {
			showToast(R.string.prompt_phone_empty);
		} else {
			codeInput.requestFocus();
			// The code must be exactly six characters long; its content is not checked further
			// here.
			if (CommonUtils.isEmptyOrNull(code) || code.length() != 6) {
				showToast(R.string.prompt_phone_vno_empty);
			} else
				new SavePhoneTask(this, phone, code).execute();
		}
	}

	private class MobileClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sendButton:
				requestCode();
				break;
			case R.id.bind:
				bindPhone();
				break;
			}
		}
	}

	/**
	 * 获取手机验证码的倒计时
	 */
	private class CodeCountdownTimer extends CountDownTimer {
		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendButton.setText(getString(R.string.send_code) + "(" + (--secondsLeft) + ")");

		}

		@Override
		public void onFinish() {
			sendButton.setText(getString(R.string.send_code));
			sendButton.setEnabled(true);
		}
	}

	/**
	 * 发送手机短信验证码的task
	 */
	private class SendCodeTask extends AsyncTask<Object, Object, Object> {
		private CountDownTimer timer;

		@Override
		protected Object doInBackground(Object... params) {
			// execute received a String[] as its whole varargs array, so the runtime array really
			// is String[] and this cast succeeds.
			return sendSms((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Integer) result);
		}

		public void setTimer(CountDownTimer timer) {
			this.timer = timer;
		}

		public CountDownTimer getTimer() {
			return timer;
		}

		protected Integer sendSms(String... params) {
			// Result values: 1 means success, 0 an unexpected exception, and any other value is
			// the code carried by a CodedException.
			int result = 0;
			UserService service = UserService.getInstance(getApplicationContext());
			String phone = params[0];
			try {
				service.sendRegisterPhoneNo(phone);
				result = 1;
			} catch (CodedException e) {
				result = e.getErrorCode();
			} catch (Exception e) {
				// An exception other than CodedException leaves the result at 0, which reaches the
				// default err_10000 toast.
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResult(Integer result) {
			switch (result) {
			case 1:
				break;
			case 2001:
				showToast(R.string.err_2001);
				break;
			case 2002:
				showToast(R.string.err_2002);
				break;
			case 2003:
				showToast(R.string.prompt_phone_has);
				break;
			default:
				showToast(R.string.err_10000);
				break;
			}

			// On any failure the countdown is stopped and the button restored at once so the user
			// can retry; on success the countdown keeps running.
			if (getTimer() != null && result.intValue() != 1) {
				getTimer().cancel();
				sendButton.setText(getString(R.string.send_code));
				sendButton.setEnabled(true);
			}
		}

	}

	@Override
	public void onStart() {
		user = AppState.instance.getCurrentUser(MobilePhoneActivity.this);
		// An empty or null source selects bind wording; otherwise the current number is shown in
		// the change prompt.
		if (CommonUtils.isEmptyOrNull(user.getSource())) {
			phoneInput.setHint(getResources().getString(R.string.enter_phone));
			head.setTitle(getResources().getString(R.string.bindPhone));
			description.setText(getResources().getString(R.string.bindPhoneFor));
		} else {
			phoneInput.setHint(getResources().getString(R.string.enter_phone_new));
			head.setTitle(getResources().getString(R.string.changePhone));
			description.setText("更换手机号码后，下次您可使用新手机号登录（当前手机号码：" + user.getSource() + "）");
		}
		super.onStart();
	}

}
