/*
 * OK handler for FilterDialog: passes the checked boxes to the listener as a flag mask, or toasts
 * and stays open when neither is checked.
 */
package com.torveria.bodymgr.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.torveria.bodymgr.R;

class OkClickListener implements DialogInterface.OnClickListener{ 
	private final Context context;
	final FilterDialog outer;

	OkClickListener(FilterDialog outer, Context context) {
		this.outer = outer;
		this.context = context;
	} 
	
	public void onClick(DialogInterface dialog, int which) {
	    
		// Clearing mShowing keeps the dialog open after this click. Only a non-zero mask sets it
		// back before the listener runs, and with a null listener it stays false.
		outer.hideDialog(dialog);
		
		if (null != outer.listener) {
			int flags = 0;
			
			if (outer.checkBoxOne.isChecked()) {
				flags += outer.FLAG_FIRST;
			}
			
			if (outer.checkBoxTwo.isChecked()) {
				flags += outer.FLAG_SECOND;
			}
			
			if (0 == flags) {
				Toast.makeText(context, R.string.need_one, Toast.LENGTH_SHORT).show();
			}else{
				outer.showDialog(dialog);
				outer.listener.onSelected(flags);
			}
			
		}
	
	}  
}
