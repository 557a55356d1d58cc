/*
 * Uploads the activity's avatarBitmap as PNG bytes in the background, showing loading first.
 * Whatever uploadAvatar returns, the completion step hides loading and finishes the activity, so a
 * false result shows no message.
 */
package com.torveria.bodymgr.activity.my;

import android.os.AsyncTask;

import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.service.UserService;

class UploadHeadTask extends AsyncTask<Void, Void, Boolean>{

	final ChangeHeadActivity activity;
	
	UploadHeadTask(ChangeHeadActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return uploadHead(params);
	}
	
	protected Boolean uploadHead(Void... params){
		byte[] bs = CommonUtils.toPngBytes(activity.avatarBitmap);
		return UserService.getInstance(activity.getApplicationContext()).uploadAvatar(bs);
	}

	protected void onUploadResult(Boolean result) {
		activity.hideLoading();
		activity.finish();
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onUploadResult(result);
	}
}
