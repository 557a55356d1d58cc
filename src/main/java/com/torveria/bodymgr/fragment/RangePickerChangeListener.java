/*
 * Passes a picked range to Fragment1023.setSchedule, reaching the fragment through the
 * TaskFieldClickListener that created this listener, with min before max.
 */
package com.torveria.bodymgr.fragment;

import android.widget.NumberPicker;

import com.torveria.bodymgr.widget.NumberPickerDialog;

class RangePickerChangeListener implements NumberPickerDialog.OnNumberPickedListener {
    final Fragment1023.TaskFieldClickListener holder;

    RangePickerChangeListener(Fragment1023.TaskFieldClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onNumberPicked(NumberPicker picker, int min, int max) {
        holder.owner.setSchedule(min, max);
    }
}
