/*
 * Long-pressing a message row asks Fragment1004 to confirm deleting that schedule.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.Schedule;

class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Fragment1004 owner;

    RecordItemLongClickListener(Fragment1004 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a non-negative id return true, consuming the press; negative ids, as on header
        // rows, return false.
        if (id >= 0) {
            Schedule schedule = owner.adapter.getMessage((int) id);
            owner.confirmDelete(schedule, (int) id);
            return true;
        } else {
            return false;
        }
    }
}
