/*
 * Searches sports by keyword and lists the matches. startSearch forwards to searchSports, which
 * rejects an empty keyword with a toast and otherwise runs a SportSearchTask. The task shows a
 * loading indicator, asks TaskService for matches off the UI thread, then hides the indicator and
 * either fills the SportListAdapter or shows an error toast. onCreate must run first, because it
 * sets the service, adapter and views that the later steps use.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.SportListAdapter;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.TaskService;

import java.util.List;

public class QuerySportsActivity extends BaseActivity {

	private TaskService sportService;

	private SportListAdapter adapter;

	private View searchTextView;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1118);
		sportService = TaskService.getInstance(this);

		searchEdit = (EditText) findViewById(R.id.search);
		searchTextView = findViewById(R.id.searchTextView);
		searchTextView.setOnClickListener(new QuerySportsSearchListener(this));

		listView = (ListView) findViewById(R.id.listview);
		adapter = new SportListAdapter(this);
		listView.setAdapter(adapter);
	}

	// Static entry point to searchSports.
	static void startSearch(QuerySportsActivity activity, String keyword) {
		activity.searchSports(keyword);
	}

	private void searchSports(String keyword) {
		// A null or empty keyword, as judged by CommonUtils.isEmptyOrNull, stops here with a
		// toast, and no task starts.
		if (CommonUtils.isEmptyOrNull(keyword)) {
			showToast(R.string.err_no_msg);
		} else {
			// A fresh task is created for each search because an AsyncTask instance can only be
			// executed once.
			new SportSearchTask().execute(keyword);
		}
	}

	EditText searchEdit;

	class SportSearchTask extends AsyncTask<String, Integer, List<RecordSummary>> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected List<RecordSummary> doInBackground(String... params) {
			return fetchSports(params);
		}

		@Override
		protected void onPostExecute(List<RecordSummary> result) {
			showResults(result);
		}

		protected List<RecordSummary> fetchSports(String... params) {
			// The result stays null if the service throws, and showResults treats null as failure,
			// while an empty list counts as success.
			List<RecordSummary> sports = null;
			String keyword = params[0];
			try {
				sports = sportService.searchSports(keyword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sports;
		}

		protected void showResults(List<RecordSummary> result) {
			// This runs on the UI thread, so it may update the adapter and show toasts; the
			// indicator is hidden on both success and failure.
			hideLoading();
			if (result != null) {
				adapter.setItems(result);
				adapter.notifyDataSetChanged();
			} else {
				showToast(R.string.err_9000);
			}
		}
	}

}
