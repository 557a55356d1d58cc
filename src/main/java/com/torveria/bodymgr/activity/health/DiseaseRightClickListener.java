/*
 * Handles clicks in the disease library's header; only a view whose id is rightTextView starts the
 * disease search screen from that activity.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class DiseaseRightClickListener implements OnViewClickListener {

	final JQDiseaseLibraryActivity activity;

	DiseaseRightClickListener(JQDiseaseLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View anchor) {
		int id = anchor.getId();
		if (id == R.id.rightTextView) {
			Intent intent = new Intent();
			intent.setClass(activity, JQDiseaseLibrarySearchActivity.class);
			activity.startActivity(intent);
		}
		// True is returned for every id, whether it matched or not.
		return true;
	}

}
