/*
 * Sends feedback text through UserService on a background thread, reaching FeedbackActivity only
 * through the FeedbackClickListener that created it. Loading is shown before the call and hidden
 * afterwards. Result 1 closes the screen, and 2001 to 2003 show their own error strings. Any other
 * value, including 0 from an unexpected exception, shows the generic error.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.service.UserService;

class SubmitFeedbackTask extends AsyncTask<Void, Void, Integer> {

	/**
	 * Every UI call goes through listener.activity, so the listener's activity field must be set
	 * when this task runs.
	 */
	final FeedbackClickListener listener;
	private final String content;
	
	SubmitFeedbackTask(FeedbackClickListener listener, String content){
		this.listener = listener;
		this.content = content;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return submitFeedback(params);
	}
	
	protected Integer submitFeedback(Void... params) {
		UserService us = UserService.getInstance(listener.activity
				.getApplicationContext());
		int result = 0;
		try {
			us.sendFeedback(content);
			result = 1;
		} catch (CodedException e) {
			result = e.getErrorCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void showResult(Integer result) {
		listener.activity.hideLoading();
		switch (result) {
		case 1:// 提交反馈成功
			listener.activity.finish();
			break;
		case 2001:
			listener.activity.showToast(R.string.err_2001);
			break;
		case 2002:
			listener.activity.showToast(R.string.err_2002);
			break;
		case 2003:
			listener.activity.showToast(R.string.err_2003);
			break;
		default:// 未知错误
			listener.activity.showToast(R.string.err_10000);
			break;
		}
	}
	
	@Override
	protected void onPreExecute(){
		listener.activity.showLoading();
	}
	
	@Override
    protected void onPostExecute(final Integer result) {
        
        showResult(result);
        
    }

}
