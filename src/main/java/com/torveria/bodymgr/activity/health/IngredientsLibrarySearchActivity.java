/*
 * Searches foods by name and lists the matches. search reads the input into the keyword field and
 * shows a toast when it is empty. Otherwise it runs SearchTask, which calls
 * TaskService.searchFoods with that field on a background thread and hands the list to
 * FoodListAdapter on the UI thread. openFoodDetail starts FoodDetailActivity with the chosen
 * BodyMetrics as a serializable "food" extra.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.FoodListAdapter;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.service.TaskService;

import java.util.List;

public class IngredientsLibrarySearchActivity extends BaseActivity {

	private EditText searchInput;
	private View searchButton;
	private TaskService dataService;
	private ListView resultList;
	FoodListAdapter adapter;
	/**
	 * Read by SearchTask.query instead of being passed as a task parameter, so it holds the text
	 * from the latest search call.
	 */
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1118);

		dataService = TaskService.getInstance(this);

		searchInput = (EditText) findViewById(R.id.search);
		searchInput.setHint("请输入食材的名称");

		searchButton = findViewById(R.id.searchTextView);
		searchButton.setOnClickListener(new IngredientsSearchClickListener(this));

		resultList = (ListView) findViewById(R.id.listview);
		resultList.setOnItemClickListener(new IngredientsSearchItemClickListener(this));

		adapter = new FoodListAdapter(this);
		resultList.setAdapter(adapter);
	}

	protected void openFoodDetail(BodyMetrics food) {

		Intent intent = new Intent();
		intent.setClass(this, FoodDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("food", food);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	protected void search() {

		keyword = searchInput.getText().toString();
		// isEmptyOrNull decides the empty case, and no background work starts then.
		if (CommonUtils.isEmptyOrNull(keyword)) {
			showLongToast(R.string.err_no_msg);
		} else {
			// An empty array is enough because query ignores its parameters and reads keyword.
			new SearchTask().execute(new String[0]);
		}
	}

	class SearchTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			return query((String[]) params);
		}

		@Override
		protected void onPostExecute(Object params) {

			showResult((List<BodyMetrics>) params);
		}

		@Override
		protected void onPreExecute() {

			showLoading();
		}

		protected List<BodyMetrics> query(String... params) {

			List<BodyMetrics> result = dataService.searchFoods(keyword);

			return result;
		}

		protected void showResult(List<BodyMetrics> params) {

			hideLoading();
			// A non-null list, even an empty one, is handed to the adapter; null shows err_9000
			// and leaves the shown results as they were.
			if (params != null) {
				adapter.setFoods(params);
				adapter.notifyDataSetChanged();
			} else {
				showToast(R.string.err_9000);
			}
		}
	}

}
