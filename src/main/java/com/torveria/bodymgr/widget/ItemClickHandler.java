/*
 * Turns a row tap in BottomListDialog into a selection. When a listener is set, it looks up the
 * DialogItem by the row id, dismisses the dialog, then notifies the listener.
 */
package com.torveria.bodymgr.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler  implements AdapterView.OnItemClickListener {
	final BottomListDialog dialog;

    ItemClickHandler(BottomListDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long position) {
		if(position >= 0 && dialog.listener != null){
            // The id equals the row index because ItemAdapter.getItemId returns the position.
            BottomListDialog.DialogItem clickedItem = dialog.adapter.getItemAt((int)position);
            dialog.dismiss();
            dialog.listener.onItemSelected(clickedItem);
		}
	}

}
