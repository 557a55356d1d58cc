/*
 * Opens the detail for a tapped sub-group of JQSymptomNewChildlActivity, looking the entry up by
 * position in the list it was given.
 */
package com.torveria.bodymgr.activity.service.female;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;

import java.util.List;

/**
 * A sub-group tapped in JQSymptomNewChildlActivity opens its symptoms.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final JQSymptomNewChildlActivity activity;
	private final List<RecordItem> items;

	ItemClickListener(JQSymptomNewChildlActivity activity, List<RecordItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// That list must match the adapter's rows one for one and hold only ListItem entries, or
		// the lookup or the cast fails.
		JQSymptomNewChildlActivity.openChildDetail(activity, (ListItem) items.get(position));
	}
}
