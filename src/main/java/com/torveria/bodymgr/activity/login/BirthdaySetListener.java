/*
 * Receives the date chosen in the birthday picker. It stores the year, month and day in the
 * activity's fields so the picker can reopen on that date, and writes a readable date into the
 * birthday row.
 */
package com.torveria.bodymgr.activity.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener
{
    final BasicInformationActivity activity;

    BirthdaySetListener(BasicInformationActivity activity) { this.activity = activity; }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        activity.birthYear = year;
        activity.birthMonth = monthOfYear;
        activity.birthDay = dayOfMonth;
        // The month is kept zero-based and shown plus one. For example, year 1981, monthOfYear 7
        // and day 31 display as "1981-8-31". ProfileSubmitTask later parses this text.
        activity.birthdayValue.setText(String.valueOf(activity.birthYear)+"-"+ (activity.birthMonth + 1) +"-"+ String.valueOf(activity.birthDay));
    }
}
