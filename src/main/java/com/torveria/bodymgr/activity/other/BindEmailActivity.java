/*
 * Lets the user bind or change the account email. onStart picks bind or change wording from the
 * stored account. onSubmit checks the input locally and hands the address to executeTask;
 * runInBackground then sends a "modifyemail" request and returns 0 or a string resource id.
 * handleResult either records the new, unverified email on the account and refreshes the push
 * registration, or toasts the error.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.Map;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AccountUtil;
import unnamed.AppSession;
import unnamed.BindEmailSubmitListener;
import unnamed.PushRegisterTask;

public class BindEmailActivity extends BaseActivity {
	
	private View submitView = null;
	private EditText emailInput = null;
	private TextView promptView;//提示
	private CustomLinearLayoutTitle titleView;//标题栏
	
	/**
	 * 请求修改邮箱
	 * @param params 参数集：第1位下标为email：
	 * @return 错误信息代码，若为0表示修改成功
	 */
	private Integer requestEmailChange(String... params){
		// Starts at 0, meaning success; any failure overwrites it with a string resource id, and
		// Android resource ids are never 0, so 0 stays unambiguous.
		int errorCode = 0;
		String email = params[0];
		try {
			ApiClient api = new ApiClient(getApplicationContext());
			Map<String, String> reqParam = api.createParams();
			reqParam.put("email", email);
			ApiResponse response = api.httpClient.request("modifyemail", reqParam, api.session);
			// Server codes 1002 and 1004 get their own messages; every other failure code, for
			// example 1003, falls back to err_9000.
			if(!response.isSuccess()){
				if(response.getErrorCode() == 1002){
					errorCode = R.string.err_1002;
				}else if(response.getErrorCode() == 1004){
					errorCode = R.string.err_1004;
				}else{
					errorCode = R.string.err_9000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network or parsing exceptions are reported the same way as an unknown server error.
			errorCode = R.string.err_9000;
		}
		return errorCode;
	}
	
	/**
	 * 完成绑定邮箱的提交
	 */
	public static void onSubmit(BindEmailActivity activity){
		String email = activity.emailInput.getText().toString();
		if(AccountUtil.isEmpty(email)){//邮箱信息为空
			activity.showToast(R.string.modfty_name);
			return;
		}
		if(!AccountUtil.isValidEmail(email)){//邮箱格式无效
			activity.showToast(R.string.email_invalid);
			return;
		}
		// The String[] is handed over as the varargs array itself, and runInBackground relies on
		// its runtime type when it casts the params back to String[].
		activity.executeTask((Object[]) new String[]{email});	//通过验证后执行修改邮箱
	}
//------------------------------------------------------------------------------

	@Override
	protected final Object runInBackground(Object... params) {
		return requestEmailChange((String[])params);
	}

	@Override
	protected final void handleResult(Object result) {
		int resultCode = (Integer)result;
		if( resultCode == 0 ){
			//提示用户需要通过邮箱验证，然后结束当前Activity
			showMessage(R.string.email_change_msg);
			String email = emailInput.getText().toString();
			// The email is set on the cached account object and marked unverified, so a later
			// visit takes the bind branch in onStart again.
			Account acc = AppSession.instance.getAccount(BindEmailActivity.this);
			
			Integer userId = acc.getUserId();
			
			acc.setEmail(email);
			acc.setEmailVerified(false);
			//此处更新注册信息
			PushRegisterTask task = new PushRegisterTask(BindEmailActivity.this , userId+"");
			task.update(acc);
			
			BindEmailActivity.this.finish();
		}else{
		    showToast(resultCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bind_email_2000_0015);
		
		emailInput = (EditText) findViewById(R.id.bindemail_email);
		
		submitView = findViewById(R.id.bindemail_submit);
		submitView.setOnClickListener(new BindEmailSubmitListener(this));
		

		promptView=(TextView)findViewById(R.id.emailPrompt);
		titleView=(CustomLinearLayoutTitle)findViewById(R.id.head);
	}
	  @Override
	   public void onStart() {
	      super.onStart();

			Account acc = AppSession.instance.getAccount(BindEmailActivity.this);

			// Bind wording is used when there is no email or it is unverified. Only a verified
			// email switches to change wording, with the current address appended to the prompt.
			if (AccountUtil.isEmpty(acc.getEmail())||(!acc.isEmailVerified())) {
				emailInput.setHint(getResources().getString(R.string.emailaddress));
				titleView.setCustomTextView(getResources().getString(R.string.account_bindemail));
				promptView.setText(getResources().getString(R.string.emailaddressconvenience));
				
			} else {
				emailInput.setHint(getResources().getString(R.string.newEmail));

				titleView.setCustomTextView(getResources().getString(R.string.changeEmail));


				promptView.setText(getResources().getString(
						R.string.emailPrompt)
						+ acc.getEmail());
			}
	   }
}
