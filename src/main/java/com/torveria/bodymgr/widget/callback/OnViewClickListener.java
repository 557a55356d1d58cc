/*
 * TitleClickListener reads the returned boolean; MenuDialog ignores it and always dismisses first.
 */
package com.torveria.bodymgr.widget.callback;

import android.view.View;

/**
 * Click callback of the title bar, popups and dialogs. Returning true lets the widget do its
 * default (finish on back, dismiss).
 */
public interface OnViewClickListener {
	boolean onViewClick(View v);
}
