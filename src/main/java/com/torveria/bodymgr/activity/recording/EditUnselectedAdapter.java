/*
 * Lists the activity's unselected record types, each a map with text and id; the adapter owns no
 * list and rereads the activity's list on every call. Tapping a row's add box builds a grid map
 * with item_image, item_text, item_id and item_color, inserts it into the grid adapter's items and
 * saves the selection.
 */
package com.torveria.bodymgr.activity.recording;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 没有选中的记录类型 (text, id); 点一行把它加到格子最后 ("更多" 之前) 并保存
 */
class EditUnselectedAdapter extends BaseAdapter implements View.OnClickListener {

	private final EditRecordingActivity activity;

	EditUnselectedAdapter(EditRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return EditRecordingActivity.getUnselectedItems(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return EditRecordingActivity.getUnselectedItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_1077, parent, false);
		}
		Map item = (Map) getItem(position);
		((TextView) convertView.findViewById(R.id.drag_textview)).setText(item.get("text").toString());
		CheckBox addBox = (CheckBox) convertView.findViewById(R.id.drag_item_add);
		// A recycled row may carry a ticked box, so the box is cleared and its tag and listener
		// are reset to this row's map.
		addBox.setChecked(false);
		addBox.setTag(item);
		addBox.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Map item = (Map) v.getTag();
		Map<String, Object> gridItem = new HashMap<String, Object>();
		gridItem.put("item_image", Integer.valueOf(R.drawable.ic_launcher));
		gridItem.put("item_text", item.get("text"));
		gridItem.put("item_id", item.get("id"));
		gridItem.put("item_color", Integer.valueOf(R.color.tfcolor));
		List<Map<String, Object>> gridItems = EditRecordingActivity.getGridAdapter(activity).getItems();
		// Inserting at size - 1 keeps the grid's last entry last; e.g. with 4 grid items the new
		// one lands at index 3. The grid list must hold at least one item, or the index is -1.
		gridItems.add(gridItems.size() - 1, gridItem);
		EditRecordingActivity.saveSelection(activity);
	}
}
