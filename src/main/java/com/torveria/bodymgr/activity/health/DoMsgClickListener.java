/*
 * Calls the activity's startCreateMsg with the same arguments, 0 and null, on every click; the
 * clicked view is not read.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

/**
 * Opens the message editor for a new message (mid 0) on the record being viewed.
 */
class DoMsgClickListener implements View.OnClickListener {

    final FriendShareItemDataActivity activity;

    DoMsgClickListener(FriendShareItemDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startCreateMsg(0, null);
    }
}
