package com.torveria.bodymgr.activity.ead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.model.ItemDetail;

import java.util.List;

/** CookbookActivity: the cookbooks of a type, name and the foods in it. */
class CookbookAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<ItemDetail> items;

	CookbookAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	void setItems(List<ItemDetail> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ItemDetail getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ItemDetail cookbook = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(cookbook.getSubtitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(cookbook.getMinValue() + "千卡");
		return convertView;
	}
}
