/*
 * Reads the back listener, the activityBack flag and the context from the title at click time.
 */
package com.torveria.bodymgr.widget;

import android.app.Activity;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * Clicks on CustomLinearLayoutTitle's back, right text and right image go to its back listener;
 * unless that returns false, back finishes the activity when activityBack is set.
 */
class TitleClickListener implements View.OnClickListener {
	final CustomLinearLayoutTitle title;

	TitleClickListener(CustomLinearLayoutTitle title, byte unused) {
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		OnViewClickListener listener = CustomLinearLayoutTitle.getBackListener(title);
		// No listener counts as true, so back then finishes the activity when activityBack is set.
		boolean goOn = listener == null || listener.onViewClick(v);
		// The title's context must be an Activity for the cast below.
		if (goOn && v.getId() == R.id.back && CustomLinearLayoutTitle.isActivityBack(title)) {
			((Activity) CustomLinearLayoutTitle.getTitleContext(title)).finish();
		}
	}
}
