/*
 * Binds sport summaries to two-line rows and reports a tapped row's sport to an optional listener.
 * Each row view carries its current sport as a tag, and the adapter itself is every row's click
 * listener. A tap therefore resolves to whatever sport the row last showed.
 */
package com.torveria.bodymgr.activity.ead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.model.RecordSummary;

import java.util.List;

/**
 * Sports to plan: name, then the amount already done; a tapped row goes to the listener.
 */
class PlanSportsAdapter extends BaseAdapter implements View.OnClickListener {

	interface OnSportPickListener {
		void onSportPicked(RecordSummary sport);
	}

	private final LayoutInflater inflater;
	/**
	 * This may be null, in which case getCount returns 0 and the list shows nothing.
	 */
	private List<RecordSummary> data;
	private OnSportPickListener listener;

	PlanSportsAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	void setData(List<RecordSummary> data) {
		this.data = data;
	}

	void setListener(OnSportPickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public RecordSummary getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			// The click listener is set only on newly inflated rows; recycled rows keep it.
			convertView.setOnClickListener(this);
		}
		RecordSummary sport = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(sport.getLabel());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("已完成 " + sport.getTotal() + " 分钟");
		// The tag is reset on every bind, so a recycled row reports its new sport rather than the
		// one it showed before.
		convertView.setTag(sport);
		return convertView;
	}

	@Override
	public void onClick(View row) {
		// With no listener set, taps are ignored.
		if (listener != null) {
			listener.onSportPicked((RecordSummary) row.getTag());
		}
	}
}
