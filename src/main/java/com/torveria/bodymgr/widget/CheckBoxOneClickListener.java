/*
 * Row click handler for FilterDialog: a tap anywhere on the first item row flips checkBoxOne, so
 * the whole row acts as the toggle.
 */
package com.torveria.bodymgr.widget;

import android.view.View;

class CheckBoxOneClickListener implements View.OnClickListener {
	final FilterDialog outer;
	CheckBoxOneClickListener(FilterDialog outer) {
		this.outer = outer;
	}

	public void onClick(View v) {
		outer.checkBoxOne.setChecked(!outer.checkBoxOne.isChecked());
	}
}
