/*
 * Long-pressing a row of Fragment1006's list shows a confirmation dialog whose confirm button runs
 * a DeleteFriendTask for that row id.
 */
package com.torveria.bodymgr.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.growth.CommonUtils;

class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Fragment1006 owner;
	
	FriendItemLongClickListener(Fragment1006 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DeleteFriendTask task = new DeleteFriendTask(this, id);
		Dialog dialog = CommonUtils.createThreeButtonDialog(owner.getActivity(), null, "确定要删除?", "确定",
				new DeleteConfirmClickListener(this, task), null,  null, null, null).create();
		dialog.show();		
		// Returning false reports the long press as not consumed.
		return false;
	}

}
