/*
 * Shows a BottomListDialog on each click, built with a SelectionCallback given this listener and
 * the fragment's current sortOption.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;

import com.torveria.bodymgr.widget.BottomListDialog;

class Fragment1017MoreClickListener implements View.OnClickListener {
	final Fragment1017 fragment;

	Fragment1017MoreClickListener(Fragment1017 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// A new dialog is built on every click, so it always starts from the sortOption the
		// fragment holds at that moment.
		BottomListDialog dialog = new BottomListDialog(fragment.getActivity(),
				new SelectionCallback(
                        this), fragment.sortOption);
		dialog.show();
	}
}
