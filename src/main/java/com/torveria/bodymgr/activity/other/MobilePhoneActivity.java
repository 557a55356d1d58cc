/*
 * Binds or changes the account phone number in two server steps that share one background path.
 * sendVerifyCode and onSubmit validate the input, then pass a string array to executeTask whose
 * first element is a flag: "1" sends a verification code and "2" submits the number and code.
 * requestPhoneChange runs the matching request in the background and returns a RequestResult
 * carrying that flag and any error text, which handleResult uses to choose the follow-up. onStart
 * switches the wording between bind and change depending on whether the account already has a
 * phone.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.HashMap;
import java.util.Map;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AccountUtil;
import unnamed.AppSession;
import unnamed.MobileSendCodeListener;
import unnamed.MobileSubmitListener;
import unnamed.RequestResult;
import unnamed.SendCodeCountDownTimer;

public class MobilePhoneActivity extends BaseActivity {
	
	private EditText phoneInput;				//手机号码输入框
	private EditText codeInput;					//验证码输入框
	private Button sendCodeButton;				//验证码按钮
	private Button submitButton;				//提交按钮
	/**
	 * Seconds left in the send-code countdown; it is set to 60 on each send and exposed, with the
	 * button, through the static accessors for code that holds only the activity.
	 */
	private int countdownSeconds;				//验证码按钮倒计时秒数
	private TextView promptView;//提示
	private CustomLinearLayoutTitle titleView;//标题栏
	
	public static void setCountdownSeconds(MobilePhoneActivity activity, int countdown){
		activity.countdownSeconds = countdown;
	}
	
	public static Button getSendCodeButton(MobilePhoneActivity activity){
		return activity.sendCodeButton;
	}
	
	public static int getCountdownSeconds(MobilePhoneActivity activity){
		return activity.countdownSeconds;
	}
	
	/**
	 * 发送手机验证码时，先进行界面上的判断，验证码按钮的倒计时也在此设置
	 */
	public final void sendVerifyCode(){
		String phoneNO = phoneInput.getText().toString();
		if(AccountUtil.isEmpty(phoneNO)){
			showToast(R.string.phone_null);
			return;
		}
		if(!AccountUtil.isValidPhone(phoneNO)){
			showToast(R.string.phone_invalid);
			return;
		}
		// The button is disabled before the request is queued. The 60000 ms timer with 1000 ms
		// ticks matches countdownSeconds = 60, one tick per second.
		sendCodeButton.setEnabled(false);				//设置验证码按钮不可用
		countdownSeconds = 60;
		new SendCodeCountDownTimer(this, 60000, 1000).start();
		//启动发送验证码
		executeTask((Object[]) new String[]{"1", AppSession.instance.getDeviceInfo(this).getDeviceToken(), phoneNO});
		
	}
	
	/**
	 * 提交最终所有内容以注册信息，在界面上做首次判断
	 */
	public static void onSubmit(MobilePhoneActivity activity){
		String phoneNO = activity.phoneInput.getText().toString();
		String codeNO = activity.codeInput.getText().toString();
		
		if(AccountUtil.isEmpty(phoneNO)){
			activity.showToast(R.string.phone_null);
			return;
		}
		if(!AccountUtil.isValidPhone(phoneNO)){
			activity.showToast(R.string.phone_invalid);
			return;
		}
		if(AccountUtil.isEmpty(codeNO)){
			activity.showToast(R.string.phone_validateno_null);
			return;
		}
		// Codes must have exactly six characters; "12345", for example, is rejected here without
		// any request.
		if(codeNO.length() != 6){
			activity.showToast(R.string.phone_validateno_invalid);
			return;
		}
		// Flag "2" adds the code at index 3, which only the second branch of requestPhoneChange
		// reads.
		activity.executeTask((Object[]) new String[]{"2", AppSession.instance.getDeviceInfo(activity).getDeviceToken(), phoneNO, codeNO});
	}
	
//-----------------------------------------------------------------------------------------------	
	/**
	 * 请求修改手机
	 * @param params 参数集结构如下（根据需要选取）：<pre>
	 * 下标0：flag，区分是发送验证码还是提交手机修改信息的标记
	 * 下标1：设备标识
	 * 	2：手机号码
	 *  3：验证码
	 * </pre>
	 * @return RequestResult（携带错误信息）
	 */
	private RequestResult requestPhoneChange(String...params){
		RequestResult result = new RequestResult();
		// The flag is copied into the result so handleResult knows which request this answer
		// belongs to. An unknown flag returns a result with no error and makes no request.
		result.flag = params[0];
		
		if("1".equals(result.flag)){
			String deviceToken = params[1];
			String phoneNO = params[2];
			ApiClient api = new ApiClient(this);
			try {
				Map<String , String> reqParams = new HashMap<String , String>();
				reqParams.put("phoneno", phoneNO);
				reqParams.put("device_token" ,  deviceToken);
				// Only the phone number and device token are sent, together with the session.
				ApiResponse response = api.httpClient.request("sendchangephoneno", reqParams ,api.session);
				if( response.isSuccess() ){//请求成功
				}else{
					result.errorMessage = response.getMessage();
				}
			} catch (Exception e) {
				// An exception here is only logged and errorMessage stays empty, so handleResult
				// shows no message for flag "1".
				e.printStackTrace();
			}
		}else if("2".equals(result.flag)){
			String deviceToken = params[1];
			String phoneNO = params[2];
			String validateCode = params[3];
			ApiClient api = new ApiClient(this);
			try {
				Map<String , String> reqParams = new HashMap<String , String>();
				reqParams.put("phoneno", phoneNO);
				reqParams.put("device_token" ,  deviceToken);
				reqParams.put("vno", validateCode);
				ApiResponse response = api.httpClient.request("changemyphone", reqParams ,api.session);
				if( response.isSuccess() ){//请求成功
				}else{
					result.errorMessage = response.getMessage();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// In this branch an exception becomes the error text, so handleResult shows it
				// instead of taking the success path.
				result.errorMessage = String.valueOf(e);
			}
		}
		return result;
	}
//------------------------------------------------------------------------------------------------------
	
	@Override
	protected final Object runInBackground(Object... params) {
		return requestPhoneChange((String[])params);
	}
	
	@Override
	protected final void handleResult(Object result) {
		RequestResult requestResult = (RequestResult)result;
		if("1".equals(requestResult.flag)){
			// For a sent code only an error is shown; on success the user just sees the disabled,
			// counting-down button.
			if(!AccountUtil.isEmpty(requestResult.errorMessage)){
				showMessage(requestResult.errorMessage);
			}
		}else if("2".equals(requestResult.flag)){
			if(!AccountUtil.isEmpty(requestResult.errorMessage)){
				showMessage(requestResult.errorMessage);
			}else{//注册成功
				showMessage(R.string.register_success);
				Account acc = AppSession.instance.getAccount(MobilePhoneActivity.this);
				// The number is read from the input at result time, and the account is then saved
				// so that onStart and other screens see it.
				acc.setPhone(phoneInput.getText().toString());//将输入手机号更新到本地
				AppSession.instance.saveAccount(this, acc);
				this.finish();
			}
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_mobile_phone_2000_0004);
		
		//绑定控件
		phoneInput = (EditText) findViewById(R.id.register_enterphoneEditView);
		codeInput = (EditText) findViewById(R.id.validateNO);
		sendCodeButton = (Button) findViewById(R.id.sendButton);
		submitButton = (Button) findViewById(R.id.register_doRegisterBtn);
		
		//设置按钮的监听器
		sendCodeButton.setOnClickListener(new MobileSendCodeListener(this));
		submitButton.setOnClickListener(new MobileSubmitListener(this));
	
		promptView=(TextView)findViewById(R.id.mobilePrompt);
		titleView=(CustomLinearLayoutTitle)findViewById(R.id.head);
	}
	
	  @Override
	   public void onStart() {
	      super.onStart();

			Account acc = AppSession.instance.getAccount(MobilePhoneActivity.this);

			// With no stored phone the screen reads as bind. Otherwise it reads as change and
			// appends the current number to the prompt.
			if (AccountUtil.isEmpty(acc.getPhone()))  {
				phoneInput.setHint(getResources().getString(R.string.enter_phone));
				titleView.setCustomTextView(getResources().getString(R.string.bindPhone));
				promptView.setText(getResources().getString(R.string.bindPhoneFor));
				
			} else {
				phoneInput.setHint(getResources().getString(R.string.enter_phone_new));

				titleView.setCustomTextView(getResources().getString(R.string.changePhone));


				promptView.setText(getResources().getString(
						R.string.mobilePrompt)
						+ acc.getPhone());
			}
	   }
	 
}
