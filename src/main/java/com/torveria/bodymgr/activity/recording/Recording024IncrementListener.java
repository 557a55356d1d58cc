/*
 * Click handler that raises the activity's count by one, never above 10, and shows the result in
 * valueText.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;

class Recording024IncrementListener implements View.OnClickListener
{
    final Recording024Activity activity;

    Recording024IncrementListener(Recording024Activity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.count++;
        // Example: at 10 a click gives 11, which is clamped back to 10, so the text still reads
        // 10.
        if (activity.count > 10)
        {
            activity.count = 10;
        }

        activity.valueText.setText(String.valueOf(activity.count));
    }
}
