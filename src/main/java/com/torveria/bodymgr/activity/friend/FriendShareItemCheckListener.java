/*
 * Toggles a share-setting row when it is tapped and mirrors that state in the activity's
 * selectedIds. Each row is keyed by its integer "type" turned into a string.
 */
package com.torveria.bodymgr.activity.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

class FriendShareItemCheckListener implements AdapterView.OnItemClickListener {

	final FriendShareSettingActivity activity;

	FriendShareItemCheckListener(FriendShareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		// The row tap flips the checkbox itself, and the new state decides whether the type is
		// added or removed.
		checkBox.setChecked(!checkBox.isChecked());
		// 当前项目类型
		Integer type = (Integer) activity.adapter.getItemMap(position).get("type");
		if (checkBox.isChecked()) {
			activity.selectedIds.add(String.valueOf(type));
		} else {
			activity.selectedIds.remove(String.valueOf(type));
		}
	}

}
