/*
 * Shows one body indicator's records for a given user as a list that grows page by page.
 * onCreateView reads the record and user from the arguments, takes the indicator code from the
 * record, and starts the first load at offset 0. loadMore later asks for the next page, starting
 * at the current row count. Each load runs getRecordsByType in a background AsyncTask and hands
 * the list back on the UI thread, where it either replaces or extends the adapter's rows. The
 * loaded flag lets only one loadMore request be pending at a time, and long-press handling is
 * attached only when the shown user is the signed-in user.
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
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.measure.BodyRecord;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.RecordService;
import com.torveria.bodymgr.widget.NoScrollListView;

import java.util.List;

public class Fragment1008 extends BaseFragment {
	
	RecordAdapter adapter;
	RecordService dataService;
	/**
	 * Indicator code passed to getRecordsByType; it is taken from the argument record's default
	 * code.
	 */
	int recordId = 0;//身体指标ID
	private NoScrollListView listView;
	private View emptyView;
	private HealthRecord user;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1083, parent, false);
		
		dataService = RecordService.getInstance(getActivity());
		
		// The arguments must hold a BodyRecord under "record"; "user" may be absent, which the
		// check below allows for.
		BodyRecord record = (BodyRecord) getArguments().getSerializable("record");
		recordId = record.getDefaultCode();
		user = (HealthRecord) getArguments().getSerializable("user");
		
		listView = (NoScrollListView)view.findViewById(R.id.listview);
		emptyView = view.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setFooterDividersEnabled(false);
		
	    // Starts with no list, so getCount is 0 and the empty view shows until the first page
	    // arrives.
	    adapter = new RecordAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		// Long-press actions are only offered when viewing one's own records, compared by user id.
		if(user != null && user.getId() == AppState.instance.getCurrentUser(getActivity()).getId()){
			listView.setOnItemLongClickListener(new BodyItemLongClickListener(this));
		}
		
		loaded = false;
		loadRecords(true,0);
		return view;
	}
	
	
	/**
	 * 加载更多身体指标记录数据
	 */
	public void loadMore() {
		// Skips the call while a load is pending. The flag is cleared here and set again in
		// showRecords, so the offset is the row count at this moment: with 20 rows shown, the next
		// page starts at offset 20.
		if(loaded){
			loaded = false;
			loadRecords(false,adapter.getCount());
		}
	}
	
	/**
	 * Read and written on the UI thread but volatile; true once the latest task has posted its
	 * result, whether or not it returned rows.
	 */
	private volatile boolean loaded = false;
	/**
	 * Holds the init argument of the last load: true means the result replaces the rows, false
	 * means it is added after them.
	 */
	private boolean append = false;
	private void loadRecords(boolean init,int offset) {
		this.append = init;
		new LoadRecordsTask().execute(offset);
	}
	private class LoadRecordsTask extends AsyncTask<Integer, Object, Object>{

		@Override
		protected Object doInBackground(Integer... params) {
			return fetchRecords(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showRecords((List<BodyRecord>)result);
		}

		@Override
		protected void onPreExecute() {
			showLoading();
		}
		protected List<BodyRecord> fetchRecords(Integer... params){
			
			int offset = params[0];
			// Runs off the UI thread; the page start comes from the execute argument.
			List<BodyRecord> result = dataService.getRecordsByType(recordId,offset,user.getId());
			return result;
		}
		protected void showRecords(List<BodyRecord> result){
			hideLoading();
			// Set before the empty check, so an empty page still re-enables loadMore.
			loaded = true;
			if(result == null || result.size() == 0){//没有数据
				return;
			}
			Log.i("test", "result:"+result.size());
			// A follow-up page is appended only if the adapter already has a list to add to;
			// otherwise the result becomes the list.
			if(!append && adapter.getRecords() != null){//append
				adapter.addRecords(result);
			}else{//newly
				adapter.setRecords(result);
			}
		}
	}
	
	
	class RecordAdapter extends BaseAdapter{
		private Context context;
		private List<BodyRecord> records;
		public RecordAdapter(Context context,List<BodyRecord> records){
			this.context = context;
			this.records = records;
		}
		public void removeItem(int position){
			// Indexes into the same list the rows are drawn from, so position must be a current
			// row index.
			this.getRecords().remove(position);
			this.notifyDataSetChanged();
		}
		public void setRecords(List<BodyRecord> records){
			this.records = records;
			this.notifyDataSetChanged();
		}
		public void addRecords(List<BodyRecord> more){
			// Adds into the list object handed over by setRecords, so that list must allow addAll.
			this.getRecords().addAll(more);
			this.notifyDataSetChanged();
		}
		public List<BodyRecord> getRecords(){
			return records;
		}
		
		@Override
		public int getCount() {
			return records != null ? records.size():0;
		}

		public BodyRecord getRecordAt(int position){
			return records.get(position);
		}
		
		@Override
		public Object getItem(int position) {
			return getRecordAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BodyRecord record = records.get(position);
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_1081, null);
				holder.dateView = (TextView)convertView.findViewById(R.id.date);				
				holder.valueView = (TextView)convertView.findViewById(R.id.value);
				holder.timeView = (TextView)convertView.findViewById(R.id.time);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			// The date and the time of the same updatedAt value go into separate views.
			holder.dateView.setText(CommonUtils.getDateFormat().format(record.getUpdatedAt()));
			holder.timeView.setText(CommonUtils.createTimeFormat().format(record.getUpdatedAt()));
			
			
			// The record's toString output is parsed as HTML, so markup in it styles the value
			// text.
			holder.valueView.setText(Html.fromHtml(record.toString()));
			
			return convertView;
		}		
		
		public class ViewHolder{
			public TextView dateView;
			public TextView valueView;
			public TextView timeView;
		}
	}
}
