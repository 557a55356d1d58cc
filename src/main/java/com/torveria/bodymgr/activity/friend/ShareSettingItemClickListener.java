package com.torveria.bodymgr.activity.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.torveria.bodymgr.R;

class ShareSettingItemClickListener implements AdapterView.OnItemClickListener {

	final ShareSettingActivity activity;

	ShareSettingItemClickListener(ShareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		// The row tap flips the checkbox itself and writes it back to the row, then the row's "type"
		// is added to or removed from checkedIds as a string.
		checkBox.setChecked(!checkBox.isChecked());
		activity.adapter.getItemAt(position).put("checkBox", checkBox.isChecked());
		Integer type = (Integer) activity.adapter.getItemAt(position).get("type");
		if (checkBox.isChecked()) {
			activity.checkedIds.add(String.valueOf(type));
		} else {
			activity.checkedIds.remove(String.valueOf(type));
		}
	}

}
