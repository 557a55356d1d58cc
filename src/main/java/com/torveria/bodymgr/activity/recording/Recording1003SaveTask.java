/*
 * Saves one blood pressure record off the main thread. onPreExecute shows the loading view,
 * doInBackground calls recordService.addRecord, and onPostExecute hides the loading view, then
 * shows the error toast or the success toast and finishes the activity.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.BloodPressureRecord;

class Recording1003SaveTask extends AsyncTask<BloodPressureRecord, Void, Boolean>
{
	final Recording1003Activity activity;

	Recording1003SaveTask(final Recording1003Activity activity)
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
	protected Boolean doInBackground(BloodPressureRecord... records)
	{
		// Only the first record passed to execute is saved; an empty call fails here, before the
		// try.
		BloodPressureRecord record = records[0];
		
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
			
			// The screen closes only after a successful save; after a failure it stays open.
			activity.finish();
		}
	}
}
