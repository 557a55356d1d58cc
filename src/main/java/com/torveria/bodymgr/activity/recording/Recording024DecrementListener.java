/*
 * Click handler that lowers the activity's count by one, never below 0, and shows the result in
 * valueText.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

class Recording024DecrementListener implements View.OnClickListener
{
    final Recording024Activity activity;

    Recording024DecrementListener(Recording024Activity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.count--;
        // Example: at 0 a click gives -1, which is clamped back to 0, so the text still reads 0.
        if (activity.count < 0)
        {
            activity.count = 0;
        }

        activity.valueText.setText(String.valueOf(activity.count));
    }
}
