/*
 * Cancel handler for FilterDialog: sets mShowing back to true, undoing the hideDialog of an OK
 * press that found no box checked, so this click closes the dialog.
 */
package com.torveria.bodymgr.widget;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{  
  
	final FilterDialog outer;
	CancelClickListener(FilterDialog outer) {
		this.outer = outer;
	} 
	public void onClick(DialogInterface dialog, int which) {  
        //恢复mShowing，让对话框正常关闭   
        outer.showDialog(dialog);  
    }  
}
