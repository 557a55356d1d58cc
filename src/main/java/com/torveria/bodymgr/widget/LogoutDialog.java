/*
 * Bottom-anchored MenuDialog on the logout layout; clicks on item1 or item2 reach the listener
 * after the dialog closes.
 */
package com.torveria.bodymgr.widget;

import android.app.Activity;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

/**
 * Bottom sheet: item1 logs out, item2 exits the app.
 */
public class LogoutDialog extends MenuDialog {
	public LogoutDialog(Activity activity, OnViewClickListener listener) {
		super(activity, R.layout.dialog_logout, true, listener);
	}
}
