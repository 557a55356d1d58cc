/*
 * Opens IngredientsLibraryActivity from the host activity, passing an "item" extra chosen by
 * Fragment1020's trimester.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.view.View;

import com.torveria.bodymgr.activity.health.IngredientsLibraryActivity;

class IngredientsLibraryAltClickListener implements View.OnClickListener {
    final Fragment1020 owner;

    IngredientsLibraryAltClickListener(Fragment1020 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), IngredientsLibraryActivity.class);
        // trimester 1 sends 3; any other value, including 0 or 2, sends 4.
        if (owner.trimester == 1) {
            intent.putExtra("item", 3);
        } else {
            intent.putExtra("item", 4);
        }
        owner.getActivity().startActivity(intent);
    }
}
