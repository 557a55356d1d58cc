/*
 * Stores the date picked in a dialog into the due-date activity's year, month and day fields and
 * shows it in dateValueView as year-month-day.
 */
package com.torveria.bodymgr.activity.health;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DueDateSetListener implements DatePickerDialog.OnDateSetListener {

    final HYDueDateActivity activity;

    DueDateSetListener(HYDueDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        // The month stays zero-based in the field; only the label adds one, so month 11 shows as
        // 12.
        activity.dateValueView.setText(String.valueOf(activity.year)
                + "-" + (activity.month.intValue() + 1) + "-" + String.valueOf(activity.day));
    }
}
