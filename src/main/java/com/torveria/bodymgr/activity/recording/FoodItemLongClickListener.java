/*
 * A long press starts the activity's task with three strings: "2", the item's count and its data
 * id.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.View;
import android.widget.AdapterView;

import com.torveria.bodymgr.model.ItemDetail;

/** Recording201Activity: a long press takes the food or cookbook off the day. */
class FoodItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Recording201Activity activity;

	FoodItemLongClickListener(Recording201Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ItemDetail item = Recording201Activity.getAdapter(activity).getItem(position);
		Recording201Activity.startTask(activity, new String[] { "2", String.valueOf(item.getCount()),
				String.valueOf(item.getDataId()) });
		// Returning true marks the long press as consumed, so no ordinary item click follows it.
		return true;
	}
}
