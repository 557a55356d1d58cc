/*
 * When the end-time picker closes, shows endTimeTipText if endTimeText now holds text and sets it
 * GONE, taking no space, if it is empty. It reaches the dialog through outer.outer.
 */
package com.torveria.bodymgr.widget;

import android.content.DialogInterface;
import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

class EndTimeDismissListener implements DialogInterface.OnDismissListener {
	final EndTimeClickListener outer;
	EndTimeDismissListener(EndTimeClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!CommonUtils.isEmptyOrNull(outer.outer.endTimeText.getText().toString())) {
			outer.outer.endTimeTipText.setVisibility(View.VISIBLE);
		}else{
			outer.outer.endTimeTipText.setVisibility(View.GONE);
		}
	}
}
