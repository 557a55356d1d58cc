/*
 * Lists the sports under one parent sport passed in the intent as "sport". Its label becomes the
 * title, and its getCount value is used as the parent id for the query. LoadSportsTask shows
 * loading, fetches the children from TaskService off the UI thread, then hides loading and fills
 * the adapter or shows an error toast.
 */
package com.torveria.bodymgr.activity.health;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.SportListAdapter;
import com.torveria.bodymgr.model.RecordSummary;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.widget.DefaultHead;

import java.util.List;

public class SportsListActivity extends BaseActivity {

	private TaskService sportService;

	private SportListAdapter adapter;

	private RecordSummary sport;

	private DefaultHead head;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sportService = TaskService.getInstance(this);
		// The extra must be present, because the later getLabel call dereferences it.
		sport = (RecordSummary) getIntent().getSerializableExtra("sport");
		setContentView(R.layout.layout_1122);

		head = (DefaultHead) findViewById(R.id.head);
		head.setTitle(sport.getLabel());

		listView = (ListView) findViewById(R.id.listview);
		adapter = new SportListAdapter(this);
		listView.setAdapter(adapter);

		// The value from getCount is the parent id passed to getSportsByParent.
		loadSports(sport.getCount());
	}

	private void loadSports(int parentId) {
		new LoadSportsTask().execute(parentId);
	}

	private class LoadSportsTask extends AsyncTask<Integer, Integer, List<RecordSummary>> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected List<RecordSummary> doInBackground(Integer... params) {
			return fetchSports(params);
		}

		@Override
		protected void onPostExecute(List<RecordSummary> result) {
			showSports(result);
		}

		protected List<RecordSummary> fetchSports(Integer... params) {
			Integer parentId = params[0];
			List<RecordSummary> sports = null;
			try {
				// Any exception leaves the result null, and showSports reports that with a toast.
				sports = sportService.getSportsByParent(parentId.intValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sports;
		}

		protected void showSports(List<RecordSummary> result) {
			// The indicator is hidden first, so it clears on both success and failure.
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
