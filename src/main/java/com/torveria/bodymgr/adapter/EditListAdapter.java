/*
 * Binds maps that carry an "item_text" entry to rows of a label and a checkbox. Each bound row
 * gets a check listener built with this adapter and the row's position. The OnItemCheckedListener
 * passed to setListener is kept in a package-visible field next to the items.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torveria.bodymgr.R;

import java.util.List;
import java.util.Map;

public class EditListAdapter extends BaseAdapter {
	private Context context;
	
	private LayoutInflater inflater;
	
	List<Map<String, Object>> items;
	OnItemCheckedListener listener;

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	public EditListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public EditListAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return (null != items) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Callback that receives the position of the row whose box was checked.
	 */
	public interface OnItemCheckedListener {
		void onItemChecked(int position);
	}
	
	public void setListener(OnItemCheckedListener listener) {
		this.listener = listener;
	}




	public View getView(int position, View convertView, ViewGroup parent) {
		// Each map must hold an "item_text" value; calling toString on a missing value throws a
		// NullPointerException.
		Map<String, Object> item = items.get(position);
		EditListHolder holder = null;
		if (null == convertView) {
			holder = new EditListHolder();
			convertView = inflater.inflate(R.layout.layout_1077, null);

			holder.dragText = (TextView) convertView
					.findViewById(R.id.drag_textview);
			holder.addCheckBox = (CheckBox) convertView
					.findViewById(R.id.drag_item_add);

			convertView.setTag(holder);
		} else {
			holder = (EditListHolder) convertView.getTag();
		}

		holder.dragText.setText(item.get("item_text").toString());
		// Every bind starts the box unchecked, so check state is not kept per row across scrolling
		// or rebinding.
		holder.addCheckBox.setChecked(false);
		// A new EditCheckListener built with this adapter and position replaces the one a recycled
		// row carried.
		holder.addCheckBox
				.setOnCheckedChangeListener(new EditCheckListener(this, position));
		return convertView;
	}

	public class EditListHolder {
		public TextView dragText;
		public CheckBox addCheckBox;

	}
}
