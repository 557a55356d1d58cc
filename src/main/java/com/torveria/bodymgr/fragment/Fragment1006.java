/*
 * Shows a paged, scrollable history of one type of body record for the current user. onCreateView
 * reads the type from the arguments and starts the first load, and the scroll listener asks for
 * the next page when scrolling stops at the last row. Each load runs LoadHistoryTask, which
 * queries RecordService off the main thread and hands the page to HistoryAdapter. The adapter
 * either replaces its rows or appends to them, depending on reloadMode. The loading flag is set by
 * loadRecords and cleared in onPostExecute, so the scroll listener starts no second page request
 * while one is pending.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.measure.BodyRecord;

import java.util.List;

public class Fragment1006 extends BaseFragment {
	private ListView listView;
	private View emptyView;
	
	/**
	 * Record type read from the "type" argument and passed to every page query.
	 */
	int recordType = 0;
	com.torveria.bodymgr.service.RecordService recordService;
	HistoryAdapter historyAdapter;
	
	/**
	 * Index of the last row on screen. onScroll updates it, and onScrollStateChanged compares it
	 * with the adapter's last index.
	 */
	private int lastVisiblePosition;
	private boolean reloadMode = false; // replace the list instead of appending
	private boolean loading = false; // a page request is in flight

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.layout_1158, container, false);
		
		// create services
		recordService = com.torveria.bodymgr.service.RecordService.getInstance(getActivity());
		
		Bundle args = getArguments();
		// getArguments is dereferenced directly, so the fragment needs an arguments bundle that
		// carries the type.
		recordType = args.getInt("type");
		
		listView = (ListView)mainView.findViewById(R.id.listview);
		emptyView = mainView.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		
		// The adapter starts with no list, for which getCount reports 0, so the empty view shows
		// until the first page arrives.
		historyAdapter = new HistoryAdapter(this.getActivity(), null);
		listView.setAdapter(historyAdapter);
		listView.setOnScrollListener(new ScrollListener());
		listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		
		loadRecords(true, 0);
		return mainView;
	}
	
	/**
	 * Both flags are set on the main thread before the task starts, so the scroll listener sees
	 * loading as true until onPostExecute runs, and showRecords reads the mode chosen here.
	 */
	private void loadRecords(boolean newLoad, int offset) {
    	reloadMode = newLoad;
    	loading = true;
    	new LoadHistoryTask().execute(offset);
    }
	
	class HistoryAdapter extends BaseAdapter {

		private Context context;
		private List<BodyRecord> records;
		
		public HistoryAdapter(Context context, List<BodyRecord> records) {
			this.context = context;
			this.records = records;
		}
		
		public void setRecords(List<BodyRecord> records) {
			this.records = records;
			notifyDataSetChanged();
		}
		
		/**
		 * Appends to the current list in place, so it needs a non-null list; showRecords checks
		 * for one before calling it.
		 */
		public void addRecords(List<BodyRecord> records) {
			getRecords().addAll(records);
			notifyDataSetChanged();
		}
		
		public void removeRecord(int index) {
			this.getRecords().remove(index);
			notifyDataSetChanged();
		}
		
		public List<BodyRecord> getRecords() {
			return records;
		}
		
		@Override
		public int getCount() {
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getRecord(position);
		}
		
		public BodyRecord getRecord(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they shift when removeRecord drops a row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BodyRecord record = records.get(position);

			// Rows are inflated once and their text views are cached in a ViewHolder tag, so
			// recycled rows only get new text.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_1081, null);
				holder.dateView = (TextView)convertView.findViewById(R.id.date);
				holder.valueView = (TextView)convertView.findViewById(R.id.value);
				holder.timeView = (TextView)convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			holder.dateView.setText(com.torveria.bodymgr.growth.CommonUtils.getDateFormat().format(record.getUpdatedAt()));
			holder.timeView.setText(com.torveria.bodymgr.growth.CommonUtils.createTimeFormat().format(record.getUpdatedAt()));
			// The value text comes from the record's toString, rendered as HTML.
			holder.valueView.setText(Html.fromHtml(record.toString()));
			
			return convertView;
		}
		
		public class ViewHolder {
			public TextView dateView, timeView, valueView;
		}

	}
	
	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			// Example: a first visible row of 12 with 8 rows visible gives 19.
			lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			int lastItemIndex = historyAdapter.getCount() - 1;
			// Example: with 20 rows the last index is 19. If the list settles with row 19 on
			// screen and no load is pending, the next page is requested at offset 20, the current
			// row count.
			if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == lastItemIndex && !loading) {
				// load more records
				Log.i("test", "loading..." + lastItemIndex);
				loadRecords(false, historyAdapter.getCount());
			}
		}
		
	}
	
	private class LoadHistoryTask extends AsyncTask<Integer, Void, List<BodyRecord>> {

		@Override
		protected List<BodyRecord> doInBackground(Integer... params) {
			return fetchRecords(params);
		}

		@Override
		protected void onPostExecute(List<BodyRecord> result) {
			loading = false;
			showRecords(result);
		}
		
		protected List<BodyRecord> fetchRecords(Integer... params) {
			int offset = params[0];
			
			HealthRecord user = AppState.instance.getCurrentUser(getActivity());
	    	return recordService.getRecordsByType(recordType, offset, user.getId());
		}
		
		protected void showRecords(List<BodyRecord> records) {
			// An empty or null page changes nothing, even on a reload, so the old rows stay;
			// loading has already been cleared by onPostExecute.
			if (records == null || records.size() == 0) return;
			
			// Appends only when paging and a list already exists; a first load or a reload
			// replaces the list.
			if (!reloadMode && historyAdapter.getRecords() != null) {
				historyAdapter.addRecords(records);
			} else {
				historyAdapter.setRecords(records);
			}
		}
		
	}
}
