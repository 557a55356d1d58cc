/*
 * Saves nickname, gender and birthday for ChangeInformationActivity off the main thread. The
 * gender string is compared with 男 to get a boolean, and the birthday string is parsed with
 * CommonUtils's date format. Both go with the name to updateUserMsg; only then are the user's
 * fields updated, the user cached and the user set as current. The result is 1 on success, a
 * CodedException's code, or 0 for any other failure. onPostExecute hides loading, then closes the
 * screen on success or toasts the matching error.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.UserService;

import java.util.Date;

class SaveInfoTask extends AsyncTask<Void, Void, Integer>{

	final ChangeInformationActivity activity;
	private final String value;
	private final String gender;
	private final String birthday;
	
	/**
	 * Parameter order is gender, birthday, then the name, which is kept in value.
	 */
	SaveInfoTask(ChangeInformationActivity activity, String gender, String birthday,
			String name){
		this.activity = activity;
		this.gender = gender;
		this.birthday = birthday;
		this.value = name;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return saveInfo(params);
	}
	
	protected Integer saveInfo(Void... params) {
		UserService us = UserService.getInstance(activity.getApplicationContext());
		int result = 0;
		try {
			boolean isMale = "男".equals(gender);
			// If parsing throws, the generic catch leaves result at 0, so nothing is sent and the
			// generic error toast appears.
			Date d = CommonUtils.getDateFormat().parse(birthday);
			us.updateUserMsg(value, isMale, d);
			activity.user.setNickname(value);
			activity.user.setBirthday(d);
			activity.user.setMale(isMale);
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
		case 1:// 修改资料成功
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
