/*
 * Opens the detail for a tapped row. The row position is looked up in the activity's adapter, the
 * item is cast to RecordItem, and it is passed to openDetail.
 */
package com.torveria.bodymgr.activity.health;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.adapter.RecordItem;

class HYDItemClickListener implements AdapterView.OnItemClickListener {

	final HYDActivity activity;

	HYDItemClickListener(HYDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecordItem item = (RecordItem) activity.adapter.getItem(position);
		activity.openDetail(item);
	}

}
