/*
 * Starts a new reminder when the add button is tapped: the null argument makes openTask build one
 * with kind 0 and the activity's taskType.
 */
package com.torveria.bodymgr.activity.common;

import android.view.View;

import com.torveria.bodymgr.model.Reminder;

class AddButtonListener implements View.OnClickListener {
    final AbstractTaskActivity activity;

    AddButtonListener(AbstractTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openTask((Reminder) null);
    }
}
