/*
 * Stores a picked dose number on Fragment1023 and writes it into the inoculation label.
 */
package com.torveria.bodymgr.fragment;

import android.widget.NumberPicker;

import com.torveria.bodymgr.widget.HeightPickerDialog;

class NumberPickerChangeListener implements HeightPickerDialog.OnNumberSetListener {
    final Fragment1023.TaskFieldClickListener holder;

    NumberPickerChangeListener(Fragment1023.TaskFieldClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onNumberSet(NumberPicker picker, int number) {
        holder.owner.doseNumber = number;
        // For number 3 the label reads "第3剂".
        holder.owner.inoculumTimeNameView.setText("第" + String.valueOf(holder.owner.doseNumber) + "剂");
    }
}
