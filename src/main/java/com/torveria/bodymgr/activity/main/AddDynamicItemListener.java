/*
 * Routes taps on the add-moment photo grid: the trailing add cell opens a photo source dialog, and
 * any other cell opens a preview with a delete callback.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.widget.PhotoPreviewDialog;
import com.torveria.bodymgr.widget.PhotoSourceDialog;
import com.torveria.bodymgr.widget.photo.PhotoSelection;

/**
 * @Description 图片网格项点击：最后一项添加图片，其余项预览
 */
class AddDynamicItemListener implements AdapterView.OnItemClickListener {

	final AddDynamicActivity activity;

	AddDynamicItemListener(AddDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cell whose position equals the selection size is the add cell; with 3 photos,
		// positions 0 to 2 preview and position 3 adds.
		if (position == PhotoSelection.selectedItems.size()) {
			PhotoSourceDialog addDynamicDialog = new PhotoSourceDialog(
					activity, new AddDynamicPhotoMenuListener(this));
			addDynamicDialog.show();
		} else {
			PhotoPreviewDialog dialog = new PhotoPreviewDialog(activity,
					position, new AddDynamicDeleteListener(this));
			dialog.show();
		}
	}
}
