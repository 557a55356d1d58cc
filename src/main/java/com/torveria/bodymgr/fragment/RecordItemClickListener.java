/*
 * Opens the schedule for a clicked row of Fragment1004's list through owner.openMessage.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.Schedule;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment1004 owner;

    RecordItemClickListener(Fragment1004 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows report a negative id and are skipped; id, not position, indexes
        // the adapter.
        if (id >= 0) {
            Schedule schedule = owner.adapter.getMessage((int) id);
            owner.openMessage(schedule);
        }
    }
}
