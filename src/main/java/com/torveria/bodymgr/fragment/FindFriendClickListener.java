/*
 * Opens FindFriendActivity on each click, starting it through Fragment1003 rather than the host
 * activity; the intent carries no extras.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.activity.main.FindFriendActivity;

class FindFriendClickListener implements View.OnClickListener {
    final Fragment1003 owner;

    FindFriendClickListener(Fragment1003 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), FindFriendActivity.class);
        owner.startActivity(intent);
    }
}
