/*
 * Saves one heart rate record off the main thread. The loading view is shown before
 * recordService.addRecord runs in the background and hidden afterwards, then a toast reports the
 * result and a successful save finishes the activity.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.HeartRateRecord;

class Recording018SaveTask extends AsyncTask<HeartRateRecord, Void, Boolean>
{
	final Recording018Activity activity;

	Recording018SaveTask(final Recording018Activity activity)
	{
		super();
		
		this.activity = activity;
	}
	
	
	@Override
	protected void onPreExecute()
	{
		activity.showLoading();
	}

	@Override
	protected Boolean doInBackground(HeartRateRecord... records)
	{
		// Only records[0] is saved, so execute must be given at least one record.
		HeartRateRecord record = records[0];
		
		boolean saved = false;
		
		try
		{
			saved = activity.recordService.addRecord(record);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return saved;
	}
	
	@Override
	protected void onPostExecute(Boolean saved)
	{
		activity.hideLoading();

		if(!saved)
		{
			activity.showToast(R.string.save_error);
		}
		else
		{
			activity.showToast(R.string.save_success);
			
			activity.finish();
		}
	}
}
