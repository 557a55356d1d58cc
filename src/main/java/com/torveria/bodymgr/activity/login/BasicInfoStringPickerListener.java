/*
 * Copies the text picked in a WeightPickerDialog unchanged into the owning activity's weightValue
 * view, with no parsing or range check.
 */
package com.torveria.bodymgr.activity.login;

import android.widget.NumberPicker;

import com.torveria.bodymgr.widget.WeightPickerDialog;

class BasicInfoStringPickerListener implements WeightPickerDialog.TextPickedCallback {

    final BasicInformationActivity activity;

    BasicInfoStringPickerListener(BasicInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextPicked(NumberPicker picker, String numberPickerText) {

        activity.weightValue.setText(numberPickerText);
    }

}
