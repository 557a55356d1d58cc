/*
 * Keeps the saved selection in step with the drag grid. A reorder saves through the activity. A
 * removal rebuilds the selected id set from the grid minus the removed position, saves that set
 * through AppState, and moves the item back to the unselected list.
 */
package com.torveria.bodymgr.activity.recording;

import com.torveria.bodymgr.adapter.DragGridAdapter;
import com.torveria.bodymgr.growth.AppState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 拖动格子: 换位置后保存新的顺序; 拖出格子的类型回到下面的列表
 */
class EditGridListener implements DragGridAdapter.DragListener {

	private final EditRecordingActivity activity;

	EditGridListener(EditRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReordered() {
		EditRecordingActivity.saveSelection(activity);
	}

	/**
	 * Runs before the grid drops the item, so the grid list is left to the adapter here.
	 */
	@Override
	public void onRemoved(int position) {
		List<Map<String, Object>> gridItems = EditRecordingActivity.getGridAdapter(activity).getItems();
		Set selectedIds = EditRecordingActivity.getSelectedIds(activity);
		selectedIds.clear();
		// Skipping the position, rather than removing it, leaves the grid list untouched; e.g. ids
		// a, b, c with position 1 give the set {a, c}.
		for (int i = 0; i < gridItems.size(); i++) {
			if (i != position) {
				selectedIds.add(gridItems.get(i).get("item_id").toString());
			}
		}
		AppState.instance.saveSelectedItems(activity, selectedIds);

		Map<String, Object> item = new HashMap<String, Object>();
		item.put("text", gridItems.get(position).get("item_text"));
		item.put("id", gridItems.get(position).get("item_id"));
		EditRecordingActivity.getUnselectedItems(activity).add(item);
		EditRecordingActivity.getListAdapter(activity).notifyDataSetChanged();
	}
}
