/*
 * Changes the account password. onSubmit checks the three inputs locally, then passes the old and
 * new passwords to executeTask. runInBackground sends them as a "modifypwd" request and returns 0
 * or a string resource id. handleResult then toasts success and closes the screen, or toasts the
 * error.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AccountUtil;
import unnamed.ModifyPwdSubmitListener;

public class ModifyPwdActivity extends BaseActivity {

	private View submitView = null;
	private EditText oldPwdInput = null;
	private EditText newPwdInput = null;
	private EditText repeatPwdInput = null;
	
	/**
	 * 请求修改密码
	 * @param params 参数集：下标0：旧密码，1 新密码 
	 * @return 错误信息代码，若为0表示修改成功
	 */
	private Integer requestPasswordChange(String... params){
		// 0 means success; a failure replaces it with a string resource id, which in Android is
		// never 0.
		int errorCode = 0;
		String oldPwd = params[0];
		String newPwd = params[1];
		try {
			ApiClient api = new ApiClient(getApplicationContext());
			Map<String, String> reqParam = api.createParams();
			reqParam.put("oldpwd", oldPwd);
			reqParam.put("newpwd", newPwd);
			ApiResponse response = api.httpClient.request("modifypwd", reqParam, api.session);
			if(!response.isSuccess()){
				// Server code 1005 has its own message; any other failure code, or an exception,
				// maps to err_9000.
				if(response.getErrorCode() == 1005){
					errorCode = R.string.err_1005;
				}else{
					errorCode = R.string.err_9000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = R.string.err_9000;
		}
		return errorCode;
	}
	
	/**
	 * 完成修改密码的提交
	 */
	public static void onSubmit(ModifyPwdActivity activity){
		String oldPwd = activity.oldPwdInput.getText().toString();
		String newPwd = activity.newPwdInput.getText().toString();
		String repeatPwd = activity.repeatPwdInput.getText().toString();
		// Each check stops at its first failure with a single toast; an empty field and a badly
		// formed one share the same invalid_passwd message.
		if(AccountUtil.isEmpty(oldPwd) || AccountUtil.isEmpty(newPwd) || AccountUtil.isEmpty(repeatPwd)){//密码信息为空
			activity.showToast(R.string.invalid_passwd);
			return;
		}
		// Only the old and new passwords are checked for format; the repeat only has to equal the
		// new one, which the next check enforces.
		if (AccountUtil.isValidPassword(oldPwd)==false||AccountUtil.isValidPassword(newPwd)==false){
			activity.showToast(R.string.invalid_passwd);
			return;
		}
		if (!newPwd.equals(repeatPwd)){
			activity.showToast(R.string.invalid_new_repwd);
			return;
		}
		// The order matches requestPasswordChange, with index 0 old and index 1 new; the repeated
		// password is not sent.
		activity.executeTask((Object[]) new String[]{oldPwd, newPwd});	//通过验证后执行修改密码
	}
//------------------------------------------------------------------------------

	@Override
	protected final Object runInBackground(Object... params) {
		return requestPasswordChange((String[])params);
	}

	@Override
	protected final void handleResult(Object result) {
		int resultCode = (Integer)result;
		if( resultCode == 0 ){
			//提示用户修改密码成功，然后结束当前Activity
			ModifyPwdActivity.this.showToast(R.string.action_success);
			ModifyPwdActivity.this.finish();
		}else{
		    showToast(resultCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_change_password_2000_0014);
		
		oldPwdInput = (EditText) findViewById(R.id.modifypwd_oldpwd);
		newPwdInput = (EditText) findViewById(R.id.modifypwd_newpwd);
		repeatPwdInput = (EditText) findViewById(R.id.modifypwd_repwd);
		
		submitView = findViewById(R.id.modifypwd_submit);
		submitView.setOnClickListener(new ModifyPwdSubmitListener(this));
	}
}
