/*
 * Forwards each change of a compound button's checked state to the owning share-detail activity's
 * postGood, passing the new checked value unchanged.
 */
package com.torveria.bodymgr.activity.health;

import android.widget.CompoundButton;

class FriendShareCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FriendShareItemDataActivity activity;

    FriendShareCheckListener(FriendShareItemDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.activity.postGood(b);
    }
}
