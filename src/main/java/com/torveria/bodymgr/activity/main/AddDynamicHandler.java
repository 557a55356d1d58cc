/*
 * Handler bound to the photo grid adapter: a message whose what is 1 redraws the grid, and every
 * message is then passed to the base handler.
 */
package com.torveria.bodymgr.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * @Description 刷新页面事件
 */
class AddDynamicHandler extends Handler {

	final AddDynamicActivity.PhotoGridAdapter owner;

	AddDynamicHandler(AddDynamicActivity.PhotoGridAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 刷新页面
			owner.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
