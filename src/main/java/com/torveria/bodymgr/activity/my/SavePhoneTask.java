/*
 * Binds a new phone number, with its verification code, for MobilePhoneActivity in the background.
 * After modifyPhone succeeds, the activity's user gets the phone, is cached through
 * BodyDataService and becomes AppState's current user. The result is 1, a CodedException's code,
 * or 0 for other exceptions. onPostExecute hides loading and either finishes the screen on 1 or
 * shows a toast. Codes 2003 and 2004 get phone-specific messages instead of the shared error
 * strings.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.UserService;

class SavePhoneTask extends AsyncTask<Void, Void, Integer>{

	final MobilePhoneActivity activity;
	private final String phone;
	private final String code;
	
	SavePhoneTask(MobilePhoneActivity activity, String phone, String code){
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return savePhone(params);
	}
	
	protected Integer savePhone(Void... params) {
		UserService us = UserService.getInstance(activity
				.getApplicationContext());
		int result = 0;
		try {
			// A throwing modifyPhone skips the local update below, so the cached user keeps the
			// old number.
			us.modifyPhone(phone, code);
			activity.user.setPhone(phone);
			BodyDataService.getInstance(activity.getApplicationContext()).
				cacheUser(activity.user);
			AppState.instance.setCurrentUser(activity.user);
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
		case 1:// 设置手机号成功
			activity.finish();
			break;
		case 2001:
			activity.showToast(R.string.err_2001);
			break;
		case 2002:
			activity.showToast(R.string.err_2002);
			break;
		case 2003:// 手机号已存在
			activity.showToast(R.string.prompt_phone_has);
			break;
		case 2004:// 验证码为空或无效
			activity.showToast(R.string.prompt_phone_vno_empty);
			break;
		default:// 未知错误
			activity.showToast(R.string.err_10000);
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
