/*
 * Lists RecordSummary items in two row layouts. Rows with a count above 99999 show an energy
 * figure, an image and a checkbox marking whether the item is in a saved favourites list of
 * ActivitySession entries. The favourites are read from CommonUtils at construction and again on
 * each setSports call, and they are matched to rows by startTime equal to the item count. Changing
 * a checkbox edits that in-memory list, sends a "SportsLibrary" broadcast and saves the serialized
 * list. Unchecking also removes the row from the shown list.
 */
package com.torveria.bodymgr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ActivitySession;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MySportListAdapter extends BaseAdapter {

	private Context context;
	private List<RecordSummary> sports;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private HealthRecord user;
	/**
	 * Holds the result of CommonUtils.computeBmr for the current user and is passed to
	 * computeEnergyCost for each detailed row.
	 */
	private float bodyWeight;
	private String userId;
	/**
	 * Starts empty, so if the constructor's parse throws, the checkboxes all show unchecked
	 * instead of failing on null.
	 */
	private List<ActivitySession> records = new ArrayList<ActivitySession>();
	private Date date;
	private BodyDataService urlBuilder;

	@Override
	public Object getItem(int position) {
		return getSport(position);
	}
		
	public MySportListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance(context);
		this.context = context;
		this.urlBuilder = BodyDataService.getInstance(this.context);
		this.user = AppState.instance.getCurrentUser(this.context);
		this.bodyWeight = CommonUtils.computeBmr(this.user);
		this.userId = CommonUtils.loadSportFavorites(this.context, this.user);

		try {
			this.records = CommonUtils.parseValueEntries(this.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fixed at construction, so every session created by a checkbox change gets this same end
		// time.
		this.date = new Date(System.currentTimeMillis());
	}
	
	/**
	 * Linear search that compares the long startTime with the int id and returns the first match,
	 * or null when none matches.
	 */
	private ActivitySession findRecord(int id) {
		for (ActivitySession session : records) {
			if(session.getStartTime() == id)
				return session;
		}
		return null;
	}

	/**
	 * Reloads the saved favourites so checkbox states match storage; it does not call
	 * notifyDataSetChanged.
	 */
	public void setSports(List<RecordSummary> sports) {
		this.sports = sports;
		this.userId = CommonUtils.loadSportFavorites(this.context, this.user);

		try {
			this.records = CommonUtils.parseValueEntries(this.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return this.sports != null ? this.sports.size() : 0;
	}

	public RecordSummary getSport(int position) {
		return this.sports != null ? this.sports.get(position) : null;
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
	public int getItemViewType(int position) {
		// Example: a count of 100000 gives type 1, the detailed row with a checkbox, and 99999
		// gives type 0, a label-only row. getViewTypeCount must stay 2 to match.
		return getSport(position).getCount() > 99999 ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final RecordSummary sport = (RecordSummary) getSport(position);
		int viewType = getItemViewType(position);
		SportViewHolder vh;
		
		if (v == null) {
			vh = new SportViewHolder();
			// The ListView only passes back a convertView of the same view type, so a recycled
			// holder always has the fields this type needs.
			switch (viewType) {
				case 0:
					v = inflater.inflate(R.layout.layout_1117, null);
					vh.nameView = (TextView) v.findViewById(R.id.name);
					break;
				case 1:
					v = inflater.inflate(R.layout.layout_1121, null);
					vh.nameView = (TextView) v.findViewById(R.id.name);
					vh.numView = (TextView) v.findViewById(R.id.num);
					vh.unitView = (TextView) v.findViewById(R.id.unit);
					vh.checkBox = (CheckBox) v.findViewById(R.id.selected);
					vh.imageView = (ImageView) v.findViewById(R.id.image);
					vh.selectedItemView = v.findViewById(R.id.selectedItem);
					break;
			}
			v.setTag(vh);
		} else
			vh = (SportViewHolder) v.getTag();
		
		switch (viewType) {
			case 0:
				vh.nameView.setText(sport.getLabel());
				break;
			case 1:
				vh.nameView.setText(sport.getLabel());
				vh.numView.setText(CommonUtils.getIntegerFormat().format(CommonUtils.computeEnergyCost(sport.getAverage().doubleValue(), bodyWeight)));
				vh.unitView.setText("千卡/60分钟");
				// The old listener is cleared before setChecked; otherwise binding a recycled row
				// would fire it and add or remove a favourite for another row.
				vh.checkBox.setOnCheckedChangeListener(null);
				vh.checkBox.setChecked(findRecord(sport.getCount()) != null);
				// The checkbox carries its bound item, and CheckListener reads it back from the
				// tag when the state changes.
				vh.checkBox.setTag(sport);
				vh.checkBox.setOnCheckedChangeListener(new CheckListener(position));
				vh.imageView.setImageResource(R.drawable.load_name);
				this.imageLoader.display(urlBuilder.buildImageUrl("sport", sport.getCount() + ""), vh.imageView);
				vh.selectedItemView.setOnClickListener(new CheckToggleListener(this, vh));
				break;
		}
		
		return v;
	}

	/**
	 * Builds a new ActivitySession from the tagged item on each change, using the count as start
	 * time, the average as calories and the shared date as end time.
	 */
	private class CheckListener implements CompoundButton.OnCheckedChangeListener {
		private int position;
		private ActivitySession record;

		public CheckListener(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			RecordSummary bmr = (RecordSummary)buttonView.getTag();
			this.record = new ActivitySession(); 
			this.record.setStartTime((long) bmr.getCount().intValue());
			this.record.setLabel(bmr.getLabel());
			this.record.setEndTime(date.getTime());
			this.record.setCalories(bmr.getAverage().doubleValue());
			// A checked item is added at the front of the favourites.
			if(isChecked)
				records.add(0, record);
			else {
				records.remove(record);
				// Unchecking also drops the row at the position captured when the row was bound,
				// and notifies the list so it redraws.
				sports.remove(position);
				notifyDataSetChanged();
			} 
			saveRecords();
		}

		/**
		 * The broadcast goes out before the save, and a failed save is only printed, so the
		 * in-memory favourites can differ from what is stored.
		 */
		private void saveRecords() {
			Intent intent = new Intent();
			intent.setAction("SportsLibrary");
			context.sendBroadcast(intent);
			try {
				CommonUtils.saveSportFavorites(context, user, CommonUtils.serializeValueEntries(records));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Type 0 rows fill only nameView; the other fields stay null for them.
	 */
	class SportViewHolder {
		ImageView imageView;
		TextView unitView;
		TextView numView;
		TextView nameView;
		CheckBox checkBox;
		View selectedItemView;

		private SportViewHolder() {}
	}

}
