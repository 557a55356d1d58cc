/*
 * Long-pressing a row in Fragment1008's list asks for confirmation, and on confirm deletes that
 * record through a DeleteBodyItemTask built with the row id.
 */
package com.torveria.bodymgr.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.growth.CommonUtils;

class BodyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Fragment1008 owner;
	
	BodyItemLongClickListener(Fragment1008 fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("test", ":"+owner.adapter.getRecordAt((int) id ).getDataId());
		// The task is created now but runs only when DeleteBodyItemConfirmListener fires.
		DeleteBodyItemTask task = new DeleteBodyItemTask(this, id);
		Dialog dialog = CommonUtils.createThreeButtonDialog(owner.getActivity(), null, "确定要删除?", "确定",
				new DeleteBodyItemConfirmListener(this, task), null,  null, null, null).create();
		dialog.show();		
		// Returning false reports the long press as not consumed.
		return false;
	}
}
