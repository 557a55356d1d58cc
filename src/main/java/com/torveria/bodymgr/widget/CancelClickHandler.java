/*
 * Closes the owning BottomListDialog when cancel is tapped, without calling its selection
 * listener.
 */
package com.torveria.bodymgr.widget;

import android.view.View;

class CancelClickHandler  implements View.OnClickListener {

	final BottomListDialog dialog;

    CancelClickHandler(BottomListDialog dialog) {
        this.dialog = dialog;
    }
	
	@Override
	public void onClick(View view) {
		this.dialog.dismiss();

	}

}
