/*
 * Steps the shared upload counter up to the selection size, posting a refresh message with what 1
 * for each step and one more at the end.
 */
package com.torveria.bodymgr.activity.main;

import android.os.Message;

import com.torveria.bodymgr.widget.photo.PhotoSelection;

/**
 * @Description 通知刷新页面
 */
class AddDynamicUploadRunnable implements Runnable {

	final AddDynamicActivity.PhotoGridAdapter owner;

	AddDynamicUploadRunnable(AddDynamicActivity.PhotoGridAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void run() {
		// With the counter at 1 and 3 photos, it posts 2 step messages plus the final one.
		while (PhotoSelection.uploadIndex != PhotoSelection.selectedItems
				.size()) {
			PhotoSelection.uploadIndex++;

			Message message = new Message();
			message.what = 1;
			owner.handler.sendMessage(message);
		}
		Message message = new Message();
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
