/*
 * Row click handler for the second FilterDialog row: a tap anywhere on it flips checkBoxTwo's
 * checked state.
 */
package com.torveria.bodymgr.widget;

import android.view.View;

class CheckBoxTwoClickListener implements View.OnClickListener {

	final FilterDialog outer;

	CheckBoxTwoClickListener(FilterDialog outer) {
		this.outer = outer;
	}
	
	public void onClick(View v) {
		outer.checkBoxTwo.setChecked(!outer.checkBoxTwo.isChecked());  
	    }  
}
