/*
 * Shows one user's records of a single type as a list that grows page by page, with each page
 * fetched off the main thread through RecordService. onCreateView reads the "record" and "user"
 * arguments and starts the first load in reload mode, and loadMore then asks for the rows after
 * those already shown. LoadRecordsTask hands each result to RecordListAdapter, which replaces or
 * extends its list according to the reload field. Each row shows a time, a condition label,
 * optional extra text and an image grid.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.adapter.ImageGridAdapter;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.measure.MoodRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment1011 extends BaseFragment {
	public Fragment1011() {
	}

	/**
	 * Type code taken from the "record" argument's getDefaultCode and sent with every page
	 * request.
	 */
	int recordId = 0;
	RecordListAdapter adapter;
	private NoScrollListView listView;
	private View emptyView;
	com.torveria.bodymgr.service.RecordService recordService;
	private HealthRecord user;
	/**
	 * Written by loadRecords just before a task starts and read by showRecords when that result
	 * arrives: true replaces the adapter's list, false appends to it.
	 */
	private boolean reload = false;
	/**
	 * Becomes true once any page has come back, empty or not, and false again while loadMore()
	 * waits for the next page. While it is false, loadMore() does nothing.
	 */
	private volatile boolean loaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_1083, container, false);
		recordService = RecordService.getInstance(getActivity());
		// Both arguments must be present, since getSerializable gives null for a missing key and
		// the dereferences of record and user below would then throw.
		BodyRecord record = (BodyRecord) getArguments().getSerializable("record");
		recordId = record.getDefaultCode();
		user = (HealthRecord)getArguments().getSerializable("user");
		listView = (NoScrollListView) v.findViewById(R.id.listview);
		emptyView = v.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setFooterDividersEnabled(false);
		// The adapter starts with a null list, which getCount reports as 0, so the empty view
		// shows until a non-empty page arrives.
		adapter = new RecordListAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		// long press is only offered on the current user's own records
		if(user.getId() == AppState.instance.getCurrentUser(getActivity()).getId())
			listView.setOnItemLongClickListener(new DeleteItemLongClickListener(this));
		loaded=false;
		loadRecords(true, 0);
		return v;
	}

	public void loadMore(){
		if(loaded) {
			loaded = false;
			// The current row count is sent as pageIndex, so with 20 rows shown the request
			// carries 20, not a page number.
			loadRecords(false, adapter.getCount());
		}
	}
	private void loadRecords(boolean reload, int pageIndex) {
		this.reload = reload;
		new LoadRecordsTask().execute(pageIndex);
	}

	/**
	 * Holds the rows in a list that stays null until the first non-empty page, so getCount and
	 * showRecords both allow for null.
	 */
	class RecordListAdapter extends BaseAdapter {

		Context context;
		private List<BodyRecord> records;
		Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();

		public RecordListAdapter(Context context, List<BodyRecord> records) {
			this.context = context;
			this.records = records;
		}

		/**
		 * Removes from the current list in place, so at least one page must already have been
		 * shown.
		 */
		public void removeRecord(int position){
			getRecords().remove(position);
			notifyDataSetChanged();
		}
		public void setRecords(List<BodyRecord> records) {
			this.records = records;
			notifyDataSetChanged();
		}

		/**
		 * Adds to the list last given to setRecords, which is the list object the service returned
		 * for an earlier page.
		 */
		public void appendRecords(List<BodyRecord> records) {
			getRecords().addAll(records);
			notifyDataSetChanged();
		}

		public List<BodyRecord> getRecords() {
			return records;
		}

		@Override
		public int getCount() {
			return records != null ? this.records.size() : 0;
		}

		public BodyRecord getRecord(int position) {
			return records.get(position);
		}
		@Override
		public Object getItem(int position) {
			return this.getRecord(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Every element must be a MoodRecord even though the list is typed BodyRecord; any
			// other BodyRecord subtype would throw here.
			final MoodRecord record = (MoodRecord) this.records.get(position);
			// A new row inflates layout_1094 and keeps its four child views in a ViewHolder tag,
			// and a recycled row reads them back instead of looking them up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_1094, null);

				holder.timeView = (TextView) convertView
						.findViewById(R.id.time);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.content);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A fresh ImageGridAdapter is made on every bind, but all of them share this adapter's
			// single imageCache map.
			final ImageGridAdapter imageAdapter = new ImageGridAdapter(context,
					record, imageCache);
			holder.titleView.setText(context.getResources().getString(
					R.string.health_condition)
					+ context.getResources().getText(
							getConditionLabelRes(record.getLevel()), ""));
			if (CommonUtils.isEmptyOrNull(record.getExtraLabel()))
				holder.contentView.setVisibility(View.GONE);
			else {
				holder.contentView.setVisibility(View.VISIBLE);
				holder.contentView.setText(record.getExtraLabel());
			}
			holder.timeView.setText(CommonUtils.getDateTimeFormat().format(
					record.getCreatedAt()));
			holder.gridView.setAdapter(imageAdapter);
			holder.gridView.setOnItemClickListener(new ItemClickListener2(this, record));
			if (imageAdapter.getCount() == 0)
				holder.gridView.setVisibility(View.GONE);
			else
				holder.gridView.setVisibility(View.VISIBLE);
			return convertView;
		}

		/**
		 * Levels 1 to 3 map to labels. Any other level, such as 0 for a post with no condition
		 * picked, returns 0, and getView then shows no label.
		 */
		public int getConditionLabelRes(int conditionIndex) {
			int labelResId = 0;
			switch (conditionIndex) {
			case 1:
				labelResId = R.string.feel_good;
				break;
			case 2:
				labelResId = R.string.sick;
				break;
			case 3:
				labelResId = R.string.sub_health;
				break;
			}
			return labelResId;
		}

		public class ViewHolder {
			TextView titleView;
			TextView contentView;
			TextView timeView;
			GridView gridView;
		}
	}

	private class LoadRecordsTask extends
			AsyncTask<Integer, Void, List<BodyRecord>> {

		@Override
		protected List<BodyRecord> doInBackground(Integer... params) {
			// Runs on a worker thread, while onPreExecute and onPostExecute run on the main
			// thread, so only those two touch views and the adapter.
			return fetchRecords(params);
		}

		@Override
		protected void onPostExecute(List<BodyRecord> result) {
			showRecords(result);
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		protected List<BodyRecord> fetchRecords(Integer... params) {
			int pageIndex = params[0];
			return recordService
					.getRecordsByType(recordId, pageIndex, user.getId());
		}

		protected void showRecords(List<BodyRecord> result) {
			hideLoading();
			// A null or empty page returns here, so the rows already shown stay in place even on a
			// reload.
			loaded = true;
			if (result == null || result.size() == 0)
				return;
			Log.i("test", "result:" + result.size());
			// Appends only for a follow-up page when a list already exists; a reload, or a first
			// page that arrives while the list is still null, replaces the list.
			if (!reload && adapter.getRecords() != null)
				adapter.appendRecords(result);
			else
				adapter.setRecords(result);
		}
	}
}
