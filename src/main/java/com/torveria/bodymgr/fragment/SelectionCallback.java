package com.torveria.bodymgr.fragment;

import com.torveria.bodymgr.widget.BottomListDialog;

class SelectionCallback implements BottomListDialog.ItemSelectedListener {
    final Fragment1017MoreClickListener owner;

    SelectionCallback(Fragment1017MoreClickListener fragment1017moreclicklistener) {
        super();
        this.owner = fragment1017moreclicklistener;
    }

    @Override
    public void onItemSelected(BottomListDialog.DialogItem item) {
        // Store the choice before reloading so loadFoods(true, 0) runs with the newly selected
        // sort.
        owner.fragment.sortOption = item;
        owner.fragment.loadFoods(true, 0);
    }
}
