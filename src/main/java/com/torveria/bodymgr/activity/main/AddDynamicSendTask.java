/*
 * Publishes a moment in the background: it shows a loading view, reads the text and visibility
 * scope from the activity, and sends them with the selected photos through the record service. It
 * then hides the loading view and reports the result.
 */
package com.torveria.bodymgr.activity.main;

import android.os.AsyncTask;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.photo.PhotoSelection;

/**
 * @Description 发送动态
 */
class AddDynamicSendTask extends AsyncTask<Void, Void, Boolean> {

	final AddDynamicActivity activity;

	AddDynamicSendTask(AddDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return sendInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		onSendResult(success);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	protected Boolean sendInBackground(Void... params) {
		String content = activity.momentInput.getText().toString();

		// Scope is 1, 2 or 3 from the first checked radio button in that order, and stays 0 when
		// none is checked.
		int scope = 0;
		if (activity.radioButton1.isChecked()) {
			scope = 1;
		} else if (activity.radioButton2.isChecked()) {
			scope = 2;
		} else if (activity.radioButton3.isChecked()) {
			scope = 3;
		}

		return RecordService
				.getInstance(activity.getApplicationContext())
				.addDynamic(scope, content,
						PhotoSelection.selectedItems);
	}

	protected void onSendResult(Boolean success) {
		activity.hideLoading();

		// On success the shared selection is cleared and the page closes; on failure the page
		// stays open with its input kept.
		if (success) {
			activity.showToast(R.string.send_success);
			// 清空选择图片列表
			PhotoSelection.selectedItems.clear();
			PhotoSelection.uploadIndex = 0;
			// 退出页面
			activity.finish();
		} else {
			activity.showToast(R.string.send_error);
		}
	}
}
