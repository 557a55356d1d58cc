/*
 * Opens a friend's detail in Fragment1003 when the clicked row's item is a ReminderItem.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.ReminderItem;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment1003 owner;

    FriendItemClickListener(Fragment1003 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items of any other type, or null, make the click do nothing, since instanceof is false
        // for them.
        if (owner.friendAdapter.getItem(position) instanceof ReminderItem) {
            owner.openFriendDetail((ReminderItem) owner.friendAdapter.getItem(position));
        }
    }
}
