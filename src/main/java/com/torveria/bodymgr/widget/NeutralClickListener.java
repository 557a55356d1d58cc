/*
 * Cancel handler for ReminderDialog: sets mShowing back to true, undoing the hideDialog left by a
 * save that failed validation, so this click closes the dialog.
 */
package com.torveria.bodymgr.widget;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener{  

    final ReminderDialog outer; 
    
	NeutralClickListener(ReminderDialog outer) {
		this.outer = outer;
	} 
	public void onClick(DialogInterface dialog, int which) {  
        //恢复mShowing，让对话框正常关闭   
        outer.showDialog(dialog);  
    }  
}
