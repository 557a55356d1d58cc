/*
 * Opens a date picker for Fragment1023's immuneDeadlineView, and through
 * DatePickerAltDismissListener updates the deadline warning once the picker closes.
 */
package com.torveria.bodymgr.fragment;

import android.app.Dialog;
import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

import java.text.ParseException;
import java.util.Date;

class DatePickerAltClickListener implements View.OnClickListener {
    final Fragment1023 owner;

    DatePickerAltClickListener(Fragment1023 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // An empty field starts the picker at owner.now; otherwise the shown text is parsed
            // with owner.dateFormat.
            Date datetime = CommonUtils.isEmptyOrNull(owner.immuneDeadlineView.getText().toString()) ? owner.now : owner.dateFormat.parse(owner.immuneDeadlineView.getText().toString());
            Dialog dialog = CommonUtils.createPickerDialog(owner.getActivity(), 0, datetime, owner.immuneDeadlineView);
            dialog.setOnDismissListener(new DatePickerAltDismissListener(this));
            dialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
