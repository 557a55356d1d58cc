/*
 * Joins the checked share ids with commas and returns them to the caller under "checks" with
 * result code 1002.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.view.View;

class ShareSettingSaveListener implements View.OnClickListener {

	final ShareSettingActivity activity;

	ShareSettingSaveListener(ShareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		for (String cur : activity.checkedIds) {
			sb.append(cur + ",");
		}
		// drop the trailing comma
		if (sb.length() > 0) {
			// For example, ids "2" and "4" build "2,4," and end as "2,4". No checked ids give an
			// empty string.
			sb.delete(sb.length() - 1, sb.length());
		}
		Intent intent = new Intent();
		intent.putExtra("checks", sb.toString());
		activity.setResult(1002, intent);
		activity.finish();
	}

}
