/*
 * When the deadline picker closes, deadlineWarning is shown if immuneDeadlineView holds text and
 * hidden otherwise.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.torveria.bodymgr.growth.CommonUtils;

class DatePickerAltDismissListener implements DialogInterface.OnDismissListener {
    final DatePickerAltClickListener owner;

    DatePickerAltDismissListener(DatePickerAltClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // owner.owner is Fragment1023, reached through the click listener that opened the picker;
        // GONE also frees the warning's layout space.
        if (!CommonUtils.isEmptyOrNull(owner.owner.immuneDeadlineView.getText().toString())) {
            owner.owner.deadlineWarning.setVisibility(View.VISIBLE);
        } else {
            owner.owner.deadlineWarning.setVisibility(View.GONE);
        }
    }
}
