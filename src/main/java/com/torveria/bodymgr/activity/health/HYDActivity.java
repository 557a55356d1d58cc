/*
 * Shows a list of knowledge entries fetched for the title and type passed in the starting intent.
 * onCreate wires the header, the list and its adapter, then calls loadData with offset 0 and
 * refresh set. loadData records the refresh flag in a field and starts a background task that
 * picks a TaskService query by type. The result returns on the UI thread, where showSymptoms maps
 * each ExamItem to a ListItem and either replaces the adapter's list or appends to it. openDetail
 * starts HYDDetailActivity with a record's title and id plus this screen's type.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.model.ExamItem;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.widget.DefaultHead;

import java.util.ArrayList;
import java.util.List;

public class HYDActivity extends BaseActivity {

	private TaskService dataService;
	CommonSymptomsAdapter adapter = null;
	private DefaultHead head = null;
	private ListView listView;
	/**
	 * Chooses in showSymptoms between replacing the adapter's list (true) and appending to it
	 * (false); loadData sets it before each task starts.
	 */
	private boolean isRefresh;
	private String title;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1111);

		dataService = TaskService.getInstance(this);

		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");

		head = (DefaultHead) this.findViewById(R.id.head);
		head.setTitle(title);

		listView = (ListView) findViewById(R.id.listview);

		adapter = new CommonSymptomsAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new HYDItemClickListener(this));

		loadData(0, true);
	}

	private void loadData(int offset, boolean isRefresh) {
		this.isRefresh = isRefresh;
		// The offset travels as a string in the third slot and is parsed back in query; type and
		// title are read from the fields at call time.
		new LoadSymptomsTask().execute(new String[]{type, title, String.valueOf(offset)});
	}

	private void showSymptoms(List<ExamItem> items) {

		List<RecordItem> records = new ArrayList<RecordItem>();

		for (ExamItem record : items) {

			// Only the timestamp and note are carried over; the third ListItem argument is left
			// null.
			ListItem item = new ListItem(record.getTimestamp(), record.getNote(), null);
			records.add(item);
		}
		if (isRefresh) {
			adapter.setSymptoms(records);
		} else {
			// When appending and the adapter has no list yet, the new records are dropped.
			if (adapter.getSymptoms() != null) {
				adapter.getSymptoms().addAll(records);
			}
		}
		adapter.notifyDataSetChanged();
	}

	void openDetail(RecordItem item) {

		Intent intent = new Intent();
		intent.putExtra("title", item.getTitle());
		intent.putExtra("type", type);
		intent.putExtra("id", String.valueOf(item.getId()));
		intent.setClass(HYDActivity.this, HYDDetailActivity.class);
		startActivity(intent);
	}

	private class LoadSymptomsTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			// loadData passes a String[] as the varargs array, so its runtime type matches this
			// cast.
			return query((String[]) params);
		}

		@Override
		protected void onPostExecute(Object params) {

			showResult((List<ExamItem>) params);
		}

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		protected List<ExamItem> query(String... params) {
			
			String type = params[0];
			String title = params[1];
			// Integer.valueOf throws NumberFormatException on a non-numeric offset; this line sits
			// outside the try, so that exception is not caught here.
			int offset = Integer.valueOf(params[2]);
			
			List<ExamItem> result = null;

			try {
				// Types 1, 2 and 3 each pick a TaskService query; any other type, or an exception
				// from the query, leaves result null.
				if("1".equals(type)) {
					
					result = dataService.getTypeOneKnowledge(title, offset);
				} else if("2".equals(type)){
					
					result = dataService.getTypeTwoKnowledge(title, offset);
				} else if("3".equals(type)){
					
					result = dataService.getTypeThreeKnowledge(title, offset);
				} else if("4".equals(type)){
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void showResult(List<ExamItem> params) {

			hideLoading();
			// A null result only hides the spinner and leaves the list unchanged.
			if (params != null) {
				showSymptoms(params);
			}
		}

	}

}
