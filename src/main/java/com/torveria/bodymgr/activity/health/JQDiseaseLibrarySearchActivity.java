/*
 * Searches a disease library by the typed name and lists the matches, and tapping a match opens
 * its detail screen. The search button reads the edit text and shows a toast for empty input.
 * Otherwise it starts a background task that asks the task service for page 0 of matching
 * diseases. When the task finishes, it hides the loading indicator and replaces the adapter's
 * rows. A row tap sends the item's nick name as "title" and its account id as "did" to
 * JQSymptomDiseaseActivity.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.DiseaseListAdapter;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.growth.CommonUtils;

import java.util.List;

public class JQDiseaseLibrarySearchActivity extends BaseActivity {

	private com.torveria.bodymgr.service.TaskService dataService;

	private ListView resultListView;

	private EditText searchEditText;
	private View searchButton;

	DiseaseListAdapter diseaseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1118);

		dataService = com.torveria.bodymgr.service.TaskService
				.getInstance(JQDiseaseLibrarySearchActivity.this);

		searchEditText = (EditText) this.findViewById(R.id.search);
		searchEditText.setHint("请输入疾病的名称");
		
		searchButton = this.findViewById(R.id.searchTextView);

		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 搜索
				performSearch();
			}
		});
		
		resultListView = (ListView) this.findViewById(R.id.listview);

		diseaseAdapter = new DiseaseListAdapter(this);
		resultListView.setAdapter(diseaseAdapter);
		// The position is cast straight to an AccountInfo from the adapter, so the adapter must
		// hold only AccountInfo items.
		resultListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AccountInfo item = (AccountInfo) diseaseAdapter.getItem(position);
				openDiseaseDetail(item);
			}
		});
	}

	protected void performSearch() {
		String searchText = searchEditText.getText().toString();

		// Empty or null text never starts a task; the user only sees the error toast and the
		// current rows stay as they are.
		if (CommonUtils.isEmptyOrNull(searchText)) {
			showToast(R.string.err_no_msg);

		} else {
			DiseaseSearchTask task = new DiseaseSearchTask();
			// Each tap starts a new task, so two quick searches run separately and the adapter
			// shows whichever result arrives last.
			task.execute(searchText);
		}
	}

	/**
	 * The extra keys "title" and "did" must match the ones JQSymptomDiseaseActivity reads in its
	 * onCreate.
	 */
	void openDiseaseDetail(AccountInfo item) {
		Intent intent = new Intent();
        intent.putExtra("title", item.getNickName());
        intent.putExtra("did", item.getAccountId());
  		intent.setClass(this, JQSymptomDiseaseActivity.class);
		this.startActivity(intent);
	}
	
	private class DiseaseSearchTask extends AsyncTask<String, Object, Object> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Object doInBackground(String... arg0) {
			return searchDiseases(arg0);
		}

		protected List<AccountInfo> searchDiseases(String...searchText ) {
			// Only the first argument is used, and the page is always 0, so this screen shows a
			// single page of results with no load-more.
			return dataService.searchDiseases(searchText[0], 0);
		}
		

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread after doInBackground, and the cast matches the list type that
			// searchDiseases returns.
			showResults((List<AccountInfo>)result);
		}

		protected void showResults(List<AccountInfo> items)
		{
			hideLoading();
			// Replaces rather than appends, so each search drops the rows of the previous one.
			diseaseAdapter.setItems(items);
			diseaseAdapter.notifyDataSetChanged();
		}
	}

}
