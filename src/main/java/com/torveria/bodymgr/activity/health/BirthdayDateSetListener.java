/*
 * Copies the date picked in a date dialog into the birthday activity's year, month and day fields,
 * then shows that date in its text view as year-month-day.
 */
package com.torveria.bodymgr.activity.health;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final BBirthdayActivity activity;

    BirthdayDateSetListener(BBirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.birthYear = year;
        activity.birthMonth = monthOfYear;
        activity.birthDay = dayOfMonth;
        // The picker's month is zero-based and is stored that way, so one is added only for
        // display: 5 March 2010 arrives as month 2 and shows "2010-3-5".
        activity.birthdayText.setText(String.valueOf(activity.birthYear) + "-" + (activity.birthMonth.intValue() + 1)
                + "-" + String.valueOf(activity.birthDay));
    }
}
