/*
 * Writes a picked date into the how-due-date activity's year, month and day fields and shows it in
 * dateValueView as year-month-day.
 */
package com.torveria.bodymgr.activity.health;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class HowDueDateSetListener implements DatePickerDialog.OnDateSetListener {

    final HYHowDueDateActivity activity;

    HowDueDateSetListener(HYHowDueDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        // Only the displayed month is shifted from the picker's zero-based value, so month 0 is
        // stored as 0 but shows as 1.
        activity.dateValueView.setText(String.valueOf(activity.year)
                + "-" + (activity.month.intValue() + 1) + "-" + String.valueOf(activity.day));
    }
}
