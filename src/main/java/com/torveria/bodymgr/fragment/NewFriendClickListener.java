/*
 * Opens NewFriendActivity and, when Fragment1003 counts pending new friends, resets the reminder
 * state and broadcasts a red-point update.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.activity.friend.NewFriendActivity;
import com.torveria.bodymgr.growth.NotificationHelper;
import com.torveria.bodymgr.service.ReminderService;

class NewFriendClickListener implements View.OnClickListener {
    final Fragment1003 owner;

    NewFriendClickListener(Fragment1003 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), NewFriendActivity.class);
        owner.startActivity(intent);
        // With newFriendCount at 0, only the activity starts; no reset or broadcast is sent.
        if (owner.newFriendCount > 0) {
            ReminderService.getInstance(owner.getActivity()).resetAsync();
            NotificationHelper.sendRedPointBroadcast(owner.getActivity(), 4, false);
        }
    }
}
