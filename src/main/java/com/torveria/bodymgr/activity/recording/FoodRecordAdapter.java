/*
 * Two-line list adapter over ItemDetail rows: text1 shows getSubtitle, and text2 shows getMinValue
 * followed by 千卡. It keeps only the inflater and the list reference, which callers replace through
 * setItems.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.model.ItemDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Foods and cookbooks, name then kcal: those eaten on Recording201Activity's day, and the
 * cookbooks of CookbookActivity and MealPlaneActivity.
 */
public class FoodRecordAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Null until setItems is called; getCount reports 0 then, so getItem is not reached.
	 */
	private List<ItemDetail> items;

	public FoodRecordAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/** The rows for the day's records; none when the records could not be read. */
	static List<ItemDetail> buildItems(List<ItemDetail> records) {
		// Turns a null result into an empty list so the adapter shows zero rows; a non-null list
		// is returned as is, e.g. three records give three rows.
		return records == null ? new ArrayList<ItemDetail>() : records;
	}

	public void setItems(List<ItemDetail> items) {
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
		ItemDetail item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getSubtitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getMinValue() + "千卡");
		return convertView;
	}
}
