/*
 * On confirmation, passes the schedule to messageService.saveTask and drops its row from
 * Fragment1004's message list.
 */
package com.torveria.bodymgr.fragment;

import android.content.DialogInterface;

import com.torveria.bodymgr.model.Schedule;

class RecordDeleteDialogListener implements DialogInterface.OnClickListener {
    final Fragment1004 owner;
    private final Schedule schedule;
    private final int position;

    RecordDeleteDialogListener(Fragment1004 owner, Schedule schedule, int position) {
        this.owner = owner;
        this.schedule = schedule;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.messageService.saveTask(schedule);
        // position must still index the same message; notifyDataSetChanged afterwards redraws the
        // list without it.
        owner.adapter.messages.remove(position);
        owner.adapter.notifyDataSetChanged();
    }
}
