/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whatever the button
 * index, without touching the activity.
 */
package com.torveria.bodymgr.activity.my;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	
	final ChangeInformationActivity activity;
	
	DialogDismissListener(ChangeInformationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
