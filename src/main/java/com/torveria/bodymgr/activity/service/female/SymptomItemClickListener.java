/*
 * Opens the next level or the detail of a tapped top-level group in JQSymptomActivity, looking the
 * entry up by position in the list it was given.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;

import java.util.List;

/**
 * A top-level symptom group tapped in JQSymptomActivity opens its next level or its detail.
 */
class SymptomItemClickListener implements AdapterView.OnItemClickListener {
	private final JQSymptomActivity activity;
	private final List<RecordItem> items;

	SymptomItemClickListener(JQSymptomActivity activity, List<RecordItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// That list must match the adapter's rows one for one and hold only ListItem entries.
		JQSymptomActivity.openSymptomDetail(activity, (ListItem) items.get(position));
	}
}
