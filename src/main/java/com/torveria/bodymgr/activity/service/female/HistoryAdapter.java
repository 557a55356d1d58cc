/*
 * Feeds JQHistoryActivity's list with saved period records, one text row each. Each row is built
 * from the record's start date and whichever cycle and period lengths are given.
 */
package com.torveria.bodymgr.activity.service.female;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.DueDateParams;

import java.util.List;

/**
 * The menstrual history of JQHistoryActivity, one row a period: its start date, then the cycle and
 * period lengths saved with it (left out when not given).
 */
public class HistoryAdapter extends BaseAdapter {
	private final Context context;
	private List<DueDateParams> items;

	public HistoryAdapter(Context context, List<DueDateParams> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public static void setItems(HistoryAdapter adapter, List<DueDateParams> items) {
		adapter.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public DueDateParams getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a recycled view keeps its layout, and only its text is replaced below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_1109, parent, false);
		}
		DueDateParams period = items.get(position);
		StringBuilder text = new StringBuilder(CommonUtils.getDateFormat().format(period.getLastPeriodDate()));
		// A length of 0 or less counts as not given and is left out. For example, cycle 28 and
		// period 0 gives the date, then three spaces, the cycle label, a space, 28 and the day
		// unit.
		if (period.getCycleDays() > 0) {
			text.append("   ").append(context.getString(R.string.female_str3)).append(' ')
					.append(period.getCycleDays()).append(context.getString(R.string.day));
		}
		if (period.getPeriodDays() > 0) {
			text.append("   ").append(context.getString(R.string.female_str4)).append(' ')
					.append(period.getPeriodDays()).append(context.getString(R.string.day));
		}
		((TextView) convertView.findViewById(R.id.commonsymptomstextview)).setText(text);
		return convertView;
	}
}
