/*
 * Looks up the tapped row in the activity's adapter by position and hands that ItemDetail to
 * showInputDialog; the id argument and the row view are not read.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;
import android.widget.AdapterView;

/** Recording201Activity: an eaten food or cookbook asks for the part of it eaten. */
class FoodItemClickListener implements AdapterView.OnItemClickListener {
	final Recording201Activity activity;

	FoodItemClickListener(Recording201Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Recording201Activity.showInputDialog(activity,
				Recording201Activity.getAdapter(activity).getItem(position));
	}
}
