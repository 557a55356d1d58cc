/*
 * Base for the menu dialogs: it applies a bottom or full-screen style and window size, then sends
 * clicks from item1, item2 and cancer through one handler.
 */
package com.torveria.bodymgr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * Dialog whose item1/item2 views go to an OnViewClickListener and whose cancer view closes it. The
 * dialog closes before the listener runs, since the listeners may finish the activity.
 */
class MenuDialog extends Dialog implements View.OnClickListener {
	private final OnViewClickListener listener;

	MenuDialog(Context context, int layoutId, boolean bottom, OnViewClickListener listener) {
		super(context, bottom ? R.style.Basis_Dialog_BottomDialog : R.style.Basis_Dialog);
		setContentView(layoutId);
		this.listener = listener;
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Bottom dialogs span the full width, sit at the bottom and keep their own height; the
		// others fill the whole window.
		if (bottom) {
			lp.gravity = Gravity.BOTTOM;
		} else {
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		}
		window.setAttributes(lp);
		for (int id : new int[] { R.id.item1, R.id.item2, R.id.cancer }) {
			View view = findViewById(id);
			// A layout may lack any of the three views; missing ones are skipped.
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The listener's return value is not used here.
		if (v.getId() != R.id.cancer && listener != null) {
			listener.onViewClick(v);
		}
	}
}
