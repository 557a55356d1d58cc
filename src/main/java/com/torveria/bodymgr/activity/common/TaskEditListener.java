/*
 * Opens a FilterDialog in the activity's headMode when the header's right text view is clicked;
 * the chosen value reaches loadTasks through TaskEditListenerValue.
 */
package com.torveria.bodymgr.activity.common;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.FilterDialog;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class TaskEditListener implements OnViewClickListener {

    final AbstractTaskActivity activity;

    TaskEditListener(AbstractTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onViewClick(View view) {
        if (view.getId() == R.id.rightTextView) {
            new FilterDialog(activity, activity.headMode, new TaskEditListenerValue(this));
        }
        // Returns true for every clicked view, not only the filter button.
        return true;
    }
}
