/*
 * Changes the user's email on a background thread and reports the outcome on the screen reached
 * through the listener's activity field. onPreExecute shows loading. doInBackground calls
 * modifyEmail, and on success it sets the email, marks it not activated, caches the user and makes
 * it AppState's current user. onPostExecute hides loading and maps the integer result to a toast.
 * The result is 1 on success, or a CodedException's own code; any other exception leaves 0, which
 * falls to the generic error.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.UserService;

class SaveEmailTask extends AsyncTask<Void, Void, Integer>{

	final BindEmailSendListener activity;
	private final String email;
	
	SaveEmailTask(BindEmailSendListener activity, String email){
		this.activity = activity;
		this.email = email;
	}
	
	@Override
	protected Integer doInBackground(Void... arg0) {
		int result = 0;
		UserService us = UserService.getInstance(activity.activity.getApplicationContext());
		try{
			us.modifyEmail(email);
			// Local state changes only after modifyEmail returns, so a request that throws leaves
			// the user object as it was.
			activity.activity.user.setEmail(email);
			activity.activity.user.setEmailActivated(false);
			BodyDataService.getInstance(activity.activity.getApplicationContext()).cacheUser(activity.activity.user);
			AppState.instance.setCurrentUser(activity.activity.user);
			result = 1;
		}catch(CodedException e){
			result = e.getErrorCode();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	protected void showResult(Integer result){
		activity.activity.hideLoading();
		switch(result){
		case 1://设置邮箱成功
			activity.activity.showToast(R.string.prompt_email_activite);
			activity.activity.finish();
			break;
		case 2001:
			activity.activity.showToast(R.string.err_2001);
			break;
		case 2002:
			activity.activity.showToast(R.string.err_2002);
			break;
		case 2003:
			activity.activity.showToast(R.string.err_2003);
			break;
		case 3000://邮箱已存在
			activity.activity.showToast(R.string.prompt_email_has);
			break;
		default://未知错误
			activity.activity.showToast(R.string.err_10000);
			break;
		}
	}
	
	@Override
	protected void onPreExecute(){
		activity.activity.showLoading();
	}
	
	@Override
    protected void onPostExecute(final Integer result) {
        
        showResult(result);
        
    }

}
