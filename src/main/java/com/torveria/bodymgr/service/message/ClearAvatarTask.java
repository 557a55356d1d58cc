/*
 * Deletes the sender's cached avatar on the AsyncTask background thread, then calls the owner's
 * startWorker from onPostExecute on the main thread.
 */
package com.torveria.bodymgr.service.message;

import static com.torveria.bodymgr.growth.CommonUtils.getCachePath;
import static com.torveria.bodymgr.growth.CommonUtils.md5;

import android.os.AsyncTask;

import com.torveria.bodymgr.service.BodyDataService;

import java.io.File;

class ClearAvatarTask extends AsyncTask<Void, Void, Boolean> {
	final ClearAvatarHandler owner;

	ClearAvatarTask(ClearAvatarHandler owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return deleteAvatar(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDeleteFinished(result);
	}

	protected Boolean deleteAvatar(Void... params) {
		BodyDataService service = BodyDataService.getInstance(owner.context);
		String imageUrl = service.buildImageUrl("user", owner.sendUid + "");
		// The file is looked up in the cache directory under the md5 of the "user" image URL built
		// for the sender id.
		File imageFile = new File(getCachePath(owner.context) + "/"
				+ md5(imageUrl));

		// The result is true only when the file existed and delete succeeded; a missing file gives
		// false.
		boolean result = false;
		if (imageFile.exists()) {
			result = imageFile.delete();
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * startWorker runs whatever the result, so a missing file still starts the NotifyThread.
	 */
	protected void onDeleteFinished(Boolean result) {
		owner.startWorker();
	}
}
