/*
 * Each click calls Fragment1023.saveTask; the listener keeps no state beyond the fragment.
 */
package com.torveria.bodymgr.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final Fragment1023 owner;

    RefreshClickListener(Fragment1023 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveTask();
    }
}
