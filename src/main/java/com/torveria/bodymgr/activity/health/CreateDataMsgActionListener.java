/*
 * Routes title bar clicks on the data message screen by view id: the back button finishes the
 * activity, the right text view sends the message, and any other id does nothing; every path
 * returns false.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class CreateDataMsgActionListener implements OnViewClickListener
{

    CreateDataMsgActionListener(CreateDataMsgActivity createdatamsgactivity)
    {
        super();
        activity = createdatamsgactivity;
    }

    @Override
    public boolean onViewClick(View view)
    {
        switch(view.getId())
        {
        case R.id.back:
            activity.finish();
            break;

        case R.id.rightTextView:
            activity.sendMessage();
            break;

        default:
            break;
        }
        return false;
    }

    final CreateDataMsgActivity activity;
}
