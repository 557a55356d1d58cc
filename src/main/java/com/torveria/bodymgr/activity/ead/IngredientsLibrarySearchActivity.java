/*
 * Searches foods by name. search() copies the typed text into keyword and, unless it is empty,
 * starts the base class task. doInBackground then calls ApiRequest.searchFoods with that keyword,
 * and onTaskResult puts the returned list into the list adapter and refreshes it.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

import java.util.List;

import unnamed.AccountUtil;
import unnamed.ApiRequest;
import unnamed.SearchClickListener;
import unnamed.SearchResultAdapter;

public class IngredientsLibrarySearchActivity extends BaseActivity {

	private ApiRequest searchTask;

	private View loadingView;
	private EditText searchEdit;
	private View searchView;
	private ListView listView;

	private SearchResultAdapter adapter;

	private String keyword;

	@Override
	protected final void onTaskResult(Object result) {
		// The task result is cast straight to List, so searchFoods must return a List.
		List list = (List) result;
		this.adapter.setData(list);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.searchTask.searchFoods(this.keyword);
	}

	public final void search() {
		// The keyword is kept in a field before the task starts because doInBackground reads it
		// from there, not from the edit view.
		this.keyword = this.searchEdit.getText().toString();
		if (AccountUtil.isEmpty(this.keyword)) {
			this.showMessage(R.string.err_no_msg);
		} else {
			this.executeTask(new Void[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_ball_search_3000_0016);

		this.searchTask = new ApiRequest(this);

		this.loadingView = this.findViewById(R.id.loading);
		this.loadingView.setVisibility(View.GONE);

		this.searchEdit = (EditText) this.findViewById(R.id.search);
		this.searchEdit.setHint("请输入食材的名称");
		this.searchView = this.findViewById(R.id.searchTextView);
		this.searchView.setOnClickListener(new SearchClickListener(this));

		this.listView = (ListView) this.findViewById(R.id.listview);
		this.adapter = new SearchResultAdapter(this);
		this.listView.setAdapter(this.adapter);

	}

}
