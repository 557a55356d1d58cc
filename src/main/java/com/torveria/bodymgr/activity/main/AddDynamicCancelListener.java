/*
 * Dialog click handler that empties the shared photo selection, resets its upload counter to zero
 * and finishes the add-moment activity, whichever button was pressed.
 */
package com.torveria.bodymgr.activity.main;

import android.content.DialogInterface;

import com.torveria.bodymgr.widget.photo.PhotoSelection;

/**
 * 退出提示自定义监听
 */
class AddDynamicCancelListener implements DialogInterface.OnClickListener {

	final AddDynamicActivity activity;

	AddDynamicCancelListener(AddDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 清空选择图片列表
		PhotoSelection.selectedItems.clear();
		PhotoSelection.uploadIndex = 0;
		// 退出页面
		activity.finish();
	}
}
