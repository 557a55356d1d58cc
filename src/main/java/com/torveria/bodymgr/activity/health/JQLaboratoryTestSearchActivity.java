/*
 * Searches lab test knowledge by category and keyword and pages through the results as the user
 * scrolls. A popup offers three categories, and the choice sets the shown label and the code in
 * type. The search button loads page 0 in replace mode. Stopping the scroll on the last row loads
 * more in append mode, passing the current row count as the page argument. Each mode sets the
 * shared replaceResults flag, which the task's result handling reads later. Each result is turned
 * into a ListItem row, and tapping a row opens HYDDetailActivity with its title, id and the
 * category code.
 */
package com.torveria.bodymgr.activity.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.CommonSymptomsAdapter;
import com.torveria.bodymgr.adapter.RecordItem;
import com.torveria.bodymgr.adapter.item.ListItem;
import com.torveria.bodymgr.model.ExamItem;

import java.util.ArrayList;
import java.util.List;

public class JQLaboratoryTestSearchActivity extends BaseActivity {

	private com.torveria.bodymgr.service.TaskService dataService;

	private ListView resultListView;

	EditText searchEditText;
	private View checkContainer;
	View checkTextView;
	private View searchButton;
	InspectionPopup inspectionPopup;
	
	CommonSymptomsAdapter adapter = null;

	/**
	 * The category code is sent as the first search parameter. It defaults to "1" and becomes
	 * position + 1 after a popup choice, e.g. picking physical check (index 1) gives "2".
	 */
	String type = "1";
	/**
	 * Set by loadPage and read by showLabTests when results come back: true replaces the rows,
	 * false appends to them.
	 */
	private boolean replaceResults = false;

	/**
	 * Index of the last visible row, refreshed on every scroll callback and compared with the last
	 * adapter index when scrolling stops.
	 */
	private int lastVisiblePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_1110);

		dataService = com.torveria.bodymgr.service.TaskService
				.getInstance(JQLaboratoryTestSearchActivity.this);

		checkContainer = this.findViewById(R.id.linearLayout_Check);
		checkTextView = this.findViewById(R.id.textView_Check);
		
		searchButton = this.findViewById(R.id.searchTextView);
		searchEditText = (EditText) this.findViewById(R.id.sendEditText);

		inspectionPopup = new InspectionPopup(JQLaboratoryTestSearchActivity.this);

		checkContainer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A fresh listener is installed each time the container is tapped, replacing any
				// earlier one, and it updates both the label and the type code.
				inspectionPopup.setOnSelectListener(new SelectListener() {
					public void onSelect(String text, int position) {
						((TextView)checkTextView).setText(text);
						type = String.valueOf(position + 1);
					}
					
				});
				inspectionPopup.showAtLocation(
						findViewById(R.id.linearLayout_Check), Gravity.BOTTOM,
						0, 0);
			}
		});
		
		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadPage(0, true);
			}
		});

		resultListView = (ListView) this.findViewById(R.id.listview);

		adapter = new CommonSymptomsAdapter(this);

		resultListView.setAdapter(adapter);
		resultListView.setOnScrollListener(new LoadMoreListener());
		resultListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecordItem item = (RecordItem) adapter.getItem(position);
				openTestDetail(item, type);
			}
		});
	}

	/**
	 * For a new search page is 0. For load-more it is the number of rows already shown, e.g. 20
	 * rows gives "20".
	 */
	void loadPage(int page, boolean replace) {
		String searchText = searchEditText.getText().toString();
		replaceResults = replace;

		LabTestSearchTask task = new LabTestSearchTask();
		// The parameter order (type, text, page) must match the indexes that searchLabTests reads.
		task.execute(type, searchText, String.valueOf(page));
	}

	private class LabTestSearchTask extends
			AsyncTask<String, Object, Object> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected Object doInBackground(String... arg0) {
			return searchLabTests(arg0);
		}
		

		@Override
		protected void onPostExecute(Object result) {
			displayResults((List<ExamItem>) result);
		}

		protected List<ExamItem> searchLabTests(String... params) {
			String record_type = params[0];
			String searchText = params[1];
			int page = Integer.valueOf(params[2]);
			List<ExamItem> items = null;

			try {
				// Any exception is only printed and leaves items null, which displayResults treats
				// as nothing to show.
				items = dataService.searchKnowledge(record_type, searchText, page);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return items;
		}
		
		protected void displayResults(List<ExamItem> items) {
			hideLoading();

			// On null the loading indicator is still hidden, but the existing rows stay untouched.
			if(items != null) {
				showLabTests(items);
			} 
		}
	}
	
	private class LoadMoreListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// E.g. with rows 5 through 14 visible, firstVisibleItem is 5 and visibleItemCount is
			// 10, giving 14.
			lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// With an empty adapter, last is -1. This matches an empty scroll position of 0 + 0 -
			// 1, so an idle event on an empty list asks for page 0 in append mode.
			int last = adapter.getCount() - 1;

			// 滚动停止且已到末尾时，加载更多条目
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				if (lastVisiblePosition == last) {
					// Append mode, with the current row count as the page argument, e.g. 20 rows
					// gives "20".
					loadPage(adapter.getCount(), false);
				}
			}
		}

	}
	
	private void showLabTests(List<ExamItem> items) {
		List<RecordItem> tests = new ArrayList<RecordItem>();

		for (ExamItem item : items) {
			// Each ExamItem gives one row built from its timestamp and note, with null as the
			// third argument.
			RecordItem symptom = new ListItem(item.getTimestamp(), item.getNote(), null);
			tests.add(symptom);
		}

		// A new search replaces the adapter's list; load-more adds to it only when the adapter
		// already has a list, and otherwise the new rows are dropped.
		if (replaceResults) {
			adapter.setSymptoms(tests);

		} else {
			if (adapter.getSymptoms() != null) {
				adapter.getSymptoms().addAll(tests);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * The type passed is the category selected at tap time, which may differ from the category of
	 * the search that produced the row.
	 */
	void openTestDetail(RecordItem item, String type) {
		Intent intent = new Intent();
        intent.putExtra("title", item.getTitle());
        intent.putExtra("type", type);
        intent.putExtra("id", String.valueOf(item.getId()));
  		intent.setClass(this, HYDDetailActivity.class);
		this.startActivity(intent);
	}

	interface SelectListener {
		void onSelect(String text, int position);
	}

	/**
	 * A popup with three category buttons, sized to its content, focusable and drawn over a
	 * translucent dark background. It records the chosen index and reports it with the button
	 * text.
	 */
	class InspectionPopup extends PopupWindow {
		
		private SelectListener listener;
		
		private View contentView;
		private View chemicalButton;
		private View physicalButton;
		private View otherButton;
		private int selectedIndex;
		
		public int getSelectedIndex() {
			return selectedIndex;
		}
		
		public void setOnSelectListener(SelectListener listener) {
			this.listener = listener;
		}
		
		@SuppressWarnings("deprecation")
		public InspectionPopup(Context context) {
			super(context);
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	        contentView = inflater.inflate(R.layout.layout_1115, null);
	        setContentView(contentView);
	        
	        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	        setFocusable(true);
	        setBackgroundDrawable(new ColorDrawable(0xb0000000));
	        
	        chemicalButton = contentView.findViewById(R.id.chemical_inspection);
	        physicalButton = contentView.findViewById(R.id.physical_check);
	        otherButton = contentView.findViewById(R.id.among_the);
	        
	        chemicalButton.setOnClickListener(new ItemClickListener());
	        physicalButton.setOnClickListener(new ItemClickListener());
	        otherButton.setOnClickListener(new ItemClickListener());
		}
		
		private class ItemClickListener implements OnClickListener {

			public void onClick(View v) {
				// With no listener set, a tap does nothing and the popup stays open.
				if(listener == null) return;
				
				// 化验检查 - 0
				// 物理检查 - 1
				// 化验单  - 2
				switch (v.getId()) {
				case R.id.chemical_inspection:
					selectedIndex = 0;
					break;
					
				case R.id.physical_check:
					selectedIndex = 1;
					break;
					
				case R.id.among_the:
					selectedIndex = 2;
					break;
	
				// An unknown id keeps the previous selectedIndex and still reports it with that
				// view's text.
				default:
					break;
				}
				
				// The clicked view is cast to TextView, so each button must be a TextView. The
				// popup closes only after the listener has run.
				listener.onSelect(((TextView)v).getText().toString(), selectedIndex);
				dismiss();
			}
			
		}

	}
}
