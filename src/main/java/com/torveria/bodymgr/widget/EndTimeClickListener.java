/*
 * Opens a CommonUtils picker for ReminderDialog's end-time row that writes into endTimeText,
 * starting from the field's date or currentDate when it is empty; EndTimeDismissListener then
 * updates the tip label.
 */
package com.torveria.bodymgr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

import java.text.ParseException;
import java.util.Date;

class EndTimeClickListener implements View.OnClickListener{
	final  ReminderDialog outer;
	private final Context context;
	EndTimeClickListener(ReminderDialog outer,Context context) {
		this.outer = outer;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		
		try {
			// Text that timeFormat cannot parse throws ParseException, so no picker opens and the
			// trace is only printed.
			Date date = CommonUtils.isEmptyOrNull(outer.endTimeText.getText().toString()) ? outer.currentDate : outer.timeFormat.parse(outer.endTimeText.getText().toString()) ;
			Dialog dialog = CommonUtils.createPickerDialog(context,0,date,outer.endTimeText);
			dialog.setOnDismissListener(new EndTimeDismissListener(this));
			dialog.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
}
