/*
 * Changes the password for ModifyPwdActivity on a background thread, passing the current and new
 * passwords to modifyPwd. Only the server call is made; no user object is updated or cached. The
 * result is 1 on success, a CodedException's code, or 0 otherwise, and showResult turns it into a
 * toast.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.service.UserService;

class SavePasswordTask extends AsyncTask<Void, Void, Integer>{

	final ModifyPwdActivity activity;
	private final String password;
	private final String newPassword;
	
	SavePasswordTask(ModifyPwdActivity activity, String password, String newPassword){
		this.activity = activity;
		this.password = password;
		this.newPassword = newPassword;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return savePassword(params);
	}
	
	protected Integer savePassword(Void... params) {
		UserService us = UserService.getInstance(activity.getApplicationContext());
		int result = 0;
		try {
			us.modifyPwd(password, newPassword);
			result = 1;
		} catch (CodedException e) {
			result = e.getErrorCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void showResult(Integer result) {
		activity.hideLoading();
		switch (result) {
		case 1:// 修改密码成功
			activity.showToast(R.string.prompt_password_success);
			activity.finish();
			break;
		case 2001:
			activity.showToast(R.string.err_2001);
			break;
		case 2002:
			activity.showToast(R.string.err_2002);
			break;
		case 2003:
			activity.showToast(R.string.err_2003);
			break;
		default:// 其他错误均提示原密码有误并聚焦原密码输入框
			// Unlike the other tasks, any unlisted code is treated as a wrong old password: a code
			// of 1005, or 0 from an unexpected exception, both focus oldPwdInput and show
			// err_1005.
			activity.oldPwdInput.requestFocus();
			activity.showToast(R.string.err_1005);
			break;
		}
	}
	
	@Override
	protected void onPreExecute(){
		activity.showLoading();
	}
	
	@Override
    protected void onPostExecute(final Integer result) {
        
        showResult(result);
        
    }

}
