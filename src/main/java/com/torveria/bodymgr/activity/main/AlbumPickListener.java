/*
 * Title menu handler for the album page: only the right text view acts, starting the ImageFile
 * folder list for a result under request code 1, and every click returns true.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * @Description 菜单事件
 */
class AlbumPickListener implements OnViewClickListener {

	final AlbumActivity activity;

	AlbumPickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		if (view.getId() == R.id.rightTextView) {
			Intent intent = new Intent();
			intent.setClass(activity, ImageFile.class);
			activity.startActivityForResult(intent, 1);
		}
		return true;
	}

}
