/*
 * Only the title bar's right-hand text view starts a background save of the remark. Every click is
 * reported as handled by returning true.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class ModifyRemarkMenuListener implements OnViewClickListener {

	final ModifyRemarkActivity activity;

	ModifyRemarkMenuListener(ModifyRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onViewClick(View view) {
		if (view.getId() == R.id.rightTextView) {
			new ModifyRemarkSaveTask(this).execute();
		}
		return true;
	}
}
