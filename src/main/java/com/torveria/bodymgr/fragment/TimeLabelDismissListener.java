/*
 * When a picker closes, fills the time label in the second row of the given layout with the
 * current time if it was left empty.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.growth.CommonUtils;

class TimeLabelDismissListener implements DialogInterface.OnDismissListener {
    final Fragment1023.TaskFieldClickListener holder;
    private final LinearLayout layout;

    TimeLabelDismissListener(Fragment1023.TaskFieldClickListener holder, LinearLayout layout) {
        this.holder = holder;
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The layout's child 1 must be a RelativeLayout whose child 0 is a TextView, or the casts
        // throw ClassCastException.
        RelativeLayout timeLayout = (RelativeLayout) layout.getChildAt(1);
        TextView date = (TextView) timeLayout.getChildAt(0);
        // Empty text becomes owner.now formatted with timeFormat; non-empty text is written back
        // unchanged.
        date.setText(CommonUtils.isEmptyOrNull(date.getText().toString()) ? holder.owner.timeFormat.format(holder.owner.now) : date.getText().toString());
    }
}
