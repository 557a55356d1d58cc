/*
 * Callback for the album delete dialog: any click calls confirmSelection on the album activity
 * reached through the more listener, then returns false.
 */
package com.torveria.bodymgr.activity.main;

import android.view.View;

import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * @Description 菜单事件
 */
class AlbumDeleteDialogListener implements OnViewClickListener {

	final AlbumMoreListener listener;

	AlbumDeleteDialogListener(AlbumMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onViewClick(View view) {
		listener.activity.confirmSelection();
		return false;
	}

}
