/*
 * Handles the four group rows plus save and back on UserGroupActivity, keyed by the view id given
 * at construction rather than the clicked view's id.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;

import com.torveria.bodymgr.R;

/**
 * 分组界面的点击: 四个分组只选一个, 保存, 返回
 */
class ItemClickListener implements View.OnClickListener {

	private final UserGroupActivity activity;
	private final int viewId;

	ItemClickListener(UserGroupActivity activity, int viewId) {
		this.activity = activity;
		this.viewId = viewId;
	}

	@Override
	public void onClick(View v) {
		// An id with no case falls through and does nothing.
		switch (viewId) {
		case R.id.item0:
			check(0);
			break;
		case R.id.item1:
			check(1);
			break;
		case R.id.item2:
			check(2);
			break;
		case R.id.item3:
			check(3);
			break;
		case R.id.save:
			activity.startSaveGroup();
			break;
		case R.id.back:
			activity.finish();
			break;
		}
	}

	/**
	 * Only the chosen group's box stays checked.
	 */
	private void check(int groupId) {
		UserGroupActivity.getCheckBox0(activity).setChecked(groupId == 0);
		UserGroupActivity.getCheckBox1(activity).setChecked(groupId == 1);
		UserGroupActivity.getCheckBox2(activity).setChecked(groupId == 2);
		UserGroupActivity.getCheckBox3(activity).setChecked(groupId == 3);
		// The group id is stored after the boxes are set, so the activity holds the last row
		// tapped; e.g. tapping item2 unchecks boxes 0, 1 and 3 and stores 2.
		UserGroupActivity.setGroupId(activity, groupId);
	}
}
