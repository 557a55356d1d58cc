/*
 * Opens IngredientsLibraryActivity from the host activity, passing an "item" extra chosen by
 * Fragment1020's trimester.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.activity.health.IngredientsLibraryActivity;

class IngredientsLibraryClickListener implements View.OnClickListener {
    final Fragment1020 owner;

    IngredientsLibraryClickListener(Fragment1020 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), IngredientsLibraryActivity.class);
        // trimester 1 sends 1; any other value, including 0 or 2, sends 2.
        if (owner.trimester == 1) {
            intent.putExtra("item", 1);
        } else {
            intent.putExtra("item", 2);
        }
        owner.getActivity().startActivity(intent);
    }
}
