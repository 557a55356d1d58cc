/*
 * Saves one body temperature record off the main thread. onPreExecute shows the loading view,
 * doInBackground calls recordManager.addRecord, and onPostExecute hides the loading view, then
 * shows the error toast or the success toast and finishes.
 */
package com.torveria.bodymgr.activity.recording;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.measure.BodyTemperatureRecord;

class Recording012SaveTask extends AsyncTask<BodyTemperatureRecord, Void, Boolean>
{
	final Recording012Activity activity;

	Recording012SaveTask(final Recording012Activity activity)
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
	protected Boolean doInBackground(BodyTemperatureRecord... records)
	{
		// Only records[0] is saved; execute needs at least one record, or this line fails before
		// the try.
		BodyTemperatureRecord record = records[0];
		
		boolean saved = false;
		
		try
		{
			saved = activity.recordManager.addRecord(record);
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
			
			// Finishing only on success keeps the entered value on screen after a failure.
			activity.finish();
		}
	}
}
