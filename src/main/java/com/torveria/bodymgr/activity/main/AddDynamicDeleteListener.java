/*
 * Callback handed to the photo preview dialog; any click refreshes the add-moment grid adapter,
 * reached through the item listener's activity, and returns false.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * @Description 删除图片事件
 */
class AddDynamicDeleteListener implements OnViewClickListener {

	final AddDynamicItemListener itemListener;

	AddDynamicDeleteListener(AddDynamicItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public boolean onViewClick(View view) {

		itemListener.activity.adapter.refresh();

		return false;
	}
}
