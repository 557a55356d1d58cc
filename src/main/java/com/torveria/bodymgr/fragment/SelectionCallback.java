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
        // Store the choice before reloading so loadRecords(true, 0) runs with the newly selected
        // filter.
        owner.fragment.selectedFilter = item;
        owner.fragment.loadRecords(true, 0);
    }
}
