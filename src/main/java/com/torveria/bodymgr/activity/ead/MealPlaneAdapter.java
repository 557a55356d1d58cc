package com.torveria.bodymgr.activity.ead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.model.ItemDetail;

import java.util.List;

/** MealPlaneActivity: the cookbooks to plan, name and kcal a dish. */
class MealPlaneAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<ItemDetail> items;

	MealPlaneAdapter(Context context, MealPlaneActivity activity) {
		this.inflater = LayoutInflater.from(context);
	}

	static void setItems(MealPlaneAdapter adapter, List<ItemDetail> items) {
		adapter.items = items;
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
		ItemDetail item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getSubtitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getMinValue() + "千卡");
		return convertView;
	}
}
