/*
 * When a picker closes, fills the date label in the first row of the given layout with today's
 * date if it was left empty.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveria.bodymgr.growth.CommonUtils;

class TimeLabelAltDismissListener implements DialogInterface.OnDismissListener {
    final Fragment1023.TaskFieldClickListener holder;
    private final LinearLayout layout;

    TimeLabelAltDismissListener(Fragment1023.TaskFieldClickListener holder, LinearLayout layout) {
        this.holder = holder;
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The layout's child 0 must be a RelativeLayout whose child 0 is a TextView, or the casts
        // throw ClassCastException.
        RelativeLayout timeLayout = (RelativeLayout) layout.getChildAt(0);
        TextView date = (TextView) timeLayout.getChildAt(0);
        // Empty text becomes owner.now formatted with dateFormat; non-empty text is written back
        // unchanged.
        date.setText(CommonUtils.isEmptyOrNull(date.getText().toString()) ? holder.owner.dateFormat.format(holder.owner.now) : date.getText().toString());
    }
}
