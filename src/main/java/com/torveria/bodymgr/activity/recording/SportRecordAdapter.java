/*
 * Lists RecordSummary items in the platform's two-line row. The first line is the label; the
 * second is the total minutes and the average kcal per 60 minutes. setRecords swaps in a new list.
 * The activity argument is never stored.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.model.RecordSummary;

import java.util.List;

/**
 * The sports logged on Recording200Activity's day: name, then minutes and kcal an hour.
 */
class SportRecordAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<RecordSummary> records;

	SportRecordAdapter(Context context, Recording200Activity activity) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the reference. The list redraws when notifyDataSetChanged is called on this
	 * adapter.
	 */
	static void setRecords(SportRecordAdapter adapter, List<RecordSummary> records) {
		adapter.records = records;
	}

	@Override
	public int getCount() {
		// Until setRecords has run, records is null and the list shows no rows.
		return records == null ? 0 : records.size();
	}

	@Override
	public RecordSummary getItem(int position) {
		return records.get(position);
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
		// For example, a total of 30 and an average of 300 read "30分钟  300千卡/60分钟".
		RecordSummary record = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getLabel());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getTotal() + "分钟  "
				+ record.getAverage() + "千卡/60分钟");
		return convertView;
	}
}
