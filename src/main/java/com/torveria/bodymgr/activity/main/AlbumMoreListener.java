/*
 * Opens the album delete dialog for the activity's current selection, with a listener that
 * confirms the selection; when nothing is selected the click does nothing.
 */
package com.torveria.bodymgr.activity.main;

import android.util.Log;
import android.view.View;

import com.torveria.bodymgr.widget.AlbumDeleteDialog;

/**
 * @Description 删除图片事件
 */
class AlbumMoreListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumMoreListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.i("test", "msg" + activity.selectedImages.size());
		if (activity.selectedImages.size() > 0) {
			AlbumDeleteDialog dialog = new AlbumDeleteDialog(activity,
					activity.selectedImages, new AlbumDeleteDialogListener(this));
			dialog.show();
		}
	}

}
