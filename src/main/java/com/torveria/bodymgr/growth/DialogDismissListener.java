/*
 * Closes the dialog whose button was clicked, whichever button it was.
 */
package com.torveria.bodymgr.growth;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
