/*
 * OK handler for ReminderDialog: clears mShowing before save, which restores it only on success,
 * so failed validation keeps the dialog open.
 */
package com.torveria.bodymgr.widget;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener{
	final ReminderDialog outer; 
	PositiveClickListener(ReminderDialog outer) {
		this.outer = outer;
	}
	
	public void onClick(DialogInterface dialog, int which) {  
        //先将mShowing设为false，校验不通过时对话框保持显示  
        outer.hideDialog(dialog);  
        
        outer.save(dialog);  
    }  
}
