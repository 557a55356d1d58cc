/*
 * Flips the activity's goodCheckBox on a click of the bound view, so the whole area works as that
 * checkbox.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;

class FriendShareLikeToggleListener implements View.OnClickListener {

    final FriendShareItemDataActivity activity;

    FriendShareLikeToggleListener(FriendShareItemDataActivity friendshareitemdataactivity) {
        super();
        activity = friendshareitemdataactivity;
    }

    @Override
    public void onClick(View view) {
        activity.goodCheckBox.setChecked(!activity.goodCheckBox.isChecked());
    }
}
