/*
 * Shows a nutrition table for the food passed in the "food" argument. NutritionHelper turns the
 * food into rows, each a map with a "name" entry and a "value_1" entry. NutritionAdapter draws
 * every row as a name and value pair in layout_1130, reusing row views through
 * NutritionViewHolder.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.NutritionHelper;
import com.torveria.bodymgr.model.BodyMetrics;

import java.util.List;
import java.util.Map;

public class Fragment1018 extends BaseFragment {

	private BodyMetrics food;
	private ListView listView;
	private NutritionAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1129, container, false);

		listView = (ListView) view.findViewById(R.id.listview);

		// The arguments must hold a "food" entry before the view is created.
		food = (BodyMetrics) getArguments().getSerializable("food");
		adapter = new NutritionAdapter(getActivity(), NutritionHelper.getNutritionRows(food));
		listView.setAdapter(adapter);

		return view;
	}

	class NutritionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Map<String, Integer>> rows;

		public NutritionAdapter(Context context, List<Map<String, Integer>> rows) {
			this.inflater = LayoutInflater.from(context);
			this.rows = rows;
		}

		/**
		 * Only swaps the list; the caller must call notifyDataSetChanged for the ListView to
		 * redraw.
		 */
		public void setRows(List<Map<String, Integer>> rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			// Null rows count as empty, so the ListView asks for no views and getView never
			// indexes a null list.
			return rows != null ? rows.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getRow(position);
		}

		public Map<String, Integer> getRow(int position) {
			// Returns null only when there are no rows; an out-of-range position still throws from
			// List.get.
			return rows != null ? rows.get(position) : null;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NutritionViewHolder holder = null;
			// A new row view is inflated and its two TextViews are cached in a holder stored as
			// the tag. Recycled views reuse that holder and skip findViewById.
			if (convertView == null) {
				holder = new NutritionViewHolder();
				convertView = inflater.inflate(R.layout.layout_1130, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (NutritionViewHolder) convertView.getTag();
			}
			// The name value is an Integer, so it unboxes into setText(int) and is resolved as a
			// string resource id rather than shown as a number.
			holder.nameView.setText(rows.get(position).get("name"));
			// The value goes through String.valueOf, so 120 is shown as "120".
			holder.valueView.setText(String.valueOf(rows.get(position)
					.get("value_1")));

			return convertView;
		}
	}

	public class NutritionViewHolder {
		public TextView nameView;
		public TextView valueView;

	}
}
