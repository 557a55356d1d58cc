package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.activity.health.FriendShareItemDataActivity;
import com.torveria.bodymgr.measure.BodyRecord;

class SharedRecordItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment1005 owner;

    SharedRecordItemClickListener(Fragment1005 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id, not position, indexes adapter.itemTypes. The resulting dataId fetches the record,
        // and when that record is null the click does nothing.
        if (id < 0) return; // header and footer rows
        int dataId = owner.adapter.itemTypes.get((int) id);
        BodyRecord record = owner.adapter.getRecord(dataId);
        if (record != null) {
            Intent intent = new Intent();
            Bundle myBundle = new Bundle();
            myBundle.putSerializable("record", record);
            myBundle.putSerializable("user", owner.user);
            intent.putExtras(myBundle);
            intent.setClass(owner.getActivity(), FriendShareItemDataActivity.class);
            owner.getActivity().startActivity(intent);
        }
    }
}
