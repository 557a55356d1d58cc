/*
 * Handles the friend screen's menu: item1 opens the remark editor, item2 asks for confirmation
 * before deleting, and other ids do nothing.
 */
package com.torveria.bodymgr.activity.friend;

import android.app.AlertDialog;
import android.view.View;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

class MyFriendMenuListener implements OnViewClickListener {

	final MyFriendDataActivity.ClickHandler owner;

	MyFriendMenuListener(MyFriendDataActivity.ClickHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean onViewClick(View view) {
		switch (view.getId()) {
			case R.id.item1:
				owner.activity.startTargetActivity(ModifyRemarkActivity.class);
				break;
			case R.id.item2:
				// The dialog's buttons get this listener as owner, which is how the delete task
				// later reaches the activity.
				new AlertDialog.Builder(owner.activity).setTitle(R.string.delete).setMessage(R.string.isDeleteFriend)
					.setPositiveButton(R.string.confirm_name, new MyFriendDeleteConfirmListener(this)).setNegativeButton(R.string.cancer, new DeleteDialogCancelListener(this)).create().show();
				break;
			default:
				break;
		}
		return true;
	}

}
