/*
 * When the completion picker closes, completionWarning is shown if completionTimeView holds text
 * and hidden otherwise.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

class DatePickerDismissListener implements DialogInterface.OnDismissListener {
    final DatePickerClickListener owner;

    DatePickerDismissListener(DatePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // owner.owner is Fragment1023, reached through the click listener that opened the picker;
        // GONE also frees the warning's layout space.
        if (!CommonUtils.isEmptyOrNull(owner.owner.completionTimeView.getText().toString())) {
            owner.owner.completionWarning.setVisibility(View.VISIBLE);
        } else {
            owner.owner.completionWarning.setVisibility(View.GONE);
        }
    }
}
