/*
 * Shows the number chosen in a HeightPickerDialog by writing it as decimal text into the owning
 * activity's heightValue view.
 */
package com.torveria.bodymgr.activity.login;

import android.widget.NumberPicker;

import com.torveria.bodymgr.widget.HeightPickerDialog;

class BasicInfoIntPickerListener implements HeightPickerDialog.OnNumberSetListener {

    final BasicInformationActivity activity;

    BasicInfoIntPickerListener(BasicInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberSet(NumberPicker numberPicker, int num) {

        activity.heightValue.setText(String.valueOf(num));
    }

}
