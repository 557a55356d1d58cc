/*
 * Writes the chosen item into sexValue, using the clicked index to pick from sexOptions, so the
 * index must fall within that array.
 */
package com.torveria.bodymgr.activity.my;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {

	final ChangeInformationActivity activity;
	
	ItemSelectListener(ChangeInformationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexValue.setText(activity.sexOptions[which]);
	}
	
}
