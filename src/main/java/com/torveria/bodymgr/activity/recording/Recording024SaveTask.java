/*
 * Saves one DailyCountRecord for Recording024Activity away from the UI thread. onPreExecute shows
 * the activity's loading indicator, doInBackground passes the first record to the activity's
 * record service, and onPostExecute hides the indicator and shows a toast. Any exception during
 * the save is printed and reported as a failure; on success the task also finishes the activity.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.DailyCountRecord;

class Recording024SaveTask extends AsyncTask<DailyCountRecord, Void, Boolean> {

	final Recording024Activity activity;

	Recording024SaveTask(Recording024Activity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(DailyCountRecord... params) {
		
		return saveInBackground(params);
    }

    @Override
	protected void onPostExecute(Boolean result) {
    	showResult(result);
    }

	@Override
	protected void onPreExecute() {
    	activity.showLoading();
	}

    protected Boolean saveInBackground(DailyCountRecord... params){
    	Boolean flag = false;
    	
    	// Only the first argument is saved, so at least one record must be passed.
    	DailyCountRecord record = params[0];
    	try{
			flag = activity.recordService.addRecord(record);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return flag;
	}
    
    protected void showResult(Boolean result){
    	
    	activity.hideLoading();
		if(result == false){
			activity.showToast(R.string.save_error);
    	}else{
    		activity.showToast(R.string.save_success);
    		activity.finish();
    	}
	}
}
