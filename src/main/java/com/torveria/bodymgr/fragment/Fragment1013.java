/*
 * Shows a paged list of entries for one label chosen with 27 radio buttons, fetched off the main
 * thread through TaskService.getDiseasesByType. Checking a button stores its label in
 * selectedDepartment and reloads from offset 0; checking button 7 at the end of onCreateView
 * starts the first load. LoadMoreScrollListener tracks the last visible row, and when scrolling
 * stops on the final row it requests the rows after those already held, which DiseaseLoadTask
 * appends. Tapping a row opens JQSymptomDiseaseActivity with the entry's name and id, and taps on
 * the arrow layout go to Fragment1013ToggleListener.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.JQSymptomDiseaseActivity;
import com.torveria.bodymgr.adapter.DiseaseListAdapter;
import com.torveria.bodymgr.model.AccountInfo;
import com.torveria.bodymgr.service.TaskService;

import java.util.List;

public class Fragment1013 extends BaseFragment {
	private ListView listView;
	private TaskService diseaseService;
	private TextView emptyView;
	private RadioButton departmentButton1;
	private RadioButton departmentButton2;
	private RadioButton departmentButton3;
	private RadioButton departmentButton4;
	private RadioButton departmentButton5;
	private RadioButton departmentButton6;
	private RadioButton departmentButton7;
	private RadioButton departmentButton8;
	private RadioButton departmentButton9;
	private RadioButton departmentButton10;
	private RadioButton departmentButton11;
	private RadioButton departmentButton12;
	private RadioButton departmentButton13;
	private RadioButton departmentButton14;
	private RadioButton departmentButton15;
	private RadioButton departmentButton16;
	private RadioButton departmentButton17;
	private RadioButton departmentButton18;
	private RadioButton departmentButton19;
	private RadioButton departmentButton20;
	private RadioButton departmentButton21;
	private RadioButton departmentButton22;
	private RadioButton departmentButton23;
	private RadioButton departmentButton24;
	private RadioButton departmentButton25;
	private RadioButton departmentButton26;
	private RadioButton departmentButton27;
	/**
	 * Null until a button is first checked; every request sends the label last stored here.
	 */
	private String selectedDepartment = null;
	/**
	 * Holds the position of the last visible row, not a page count.
	 */
	private int pageIndex = 0;
	private boolean reload = true;
	/**
	 * True from the start of a scroll-triggered load until that task's result arrives, so more
	 * idle scroll events on the last row in that time start no duplicate load.
	 */
	private boolean loadingMore = false;
	DiseaseListAdapter adapter;



	boolean initialized = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = inflater.inflate(R.layout.layout_1116, container, false);
		diseaseService = TaskService.getInstance(getActivity());
		// Each button gets its own DepartmentCheckListener, which tells buttons apart only by view
		// id, so ids typename1 to typename27 must match that listener's switch cases.
		departmentButton1 = (RadioButton) v.findViewById(R.id.typename1);
		departmentButton1.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton2 = (RadioButton) v.findViewById(R.id.typename2);
		departmentButton2.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton3 = (RadioButton) v.findViewById(R.id.typename3);
		departmentButton3.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton4 = (RadioButton) v.findViewById(R.id.typename4);
		departmentButton4.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton5 = (RadioButton) v.findViewById(R.id.typename5);
		departmentButton5.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton6 = (RadioButton) v.findViewById(R.id.typename6);
		departmentButton6.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton7 = (RadioButton) v.findViewById(R.id.typename7);
		departmentButton7.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton8 = (RadioButton) v.findViewById(R.id.typename8);
		departmentButton8.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton9 = (RadioButton) v.findViewById(R.id.typename9);
		departmentButton9.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton10 = (RadioButton) v.findViewById(R.id.typename10);
		departmentButton10.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton11 = (RadioButton) v.findViewById(R.id.typename11);
		departmentButton11.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton12 = (RadioButton) v.findViewById(R.id.typename12);
		departmentButton12.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton13 = (RadioButton) v.findViewById(R.id.typename13);
		departmentButton13.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton14 = (RadioButton) v.findViewById(R.id.typename14);
		departmentButton14.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton15 = (RadioButton) v.findViewById(R.id.typename15);
		departmentButton15.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton16 = (RadioButton) v.findViewById(R.id.typename16);
		departmentButton16.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton17 = (RadioButton) v.findViewById(R.id.typename17);
		departmentButton17.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton18 = (RadioButton) v.findViewById(R.id.typename18);
		departmentButton18.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton19 = (RadioButton) v.findViewById(R.id.typename19);
		departmentButton19.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton20 = (RadioButton) v.findViewById(R.id.typename20);
		departmentButton20.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton21 = (RadioButton) v.findViewById(R.id.typename21);
		departmentButton21.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton22 = (RadioButton) v.findViewById(R.id.typename22);
		departmentButton22.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton23 = (RadioButton) v.findViewById(R.id.typename23);
		departmentButton23.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton24 = (RadioButton) v.findViewById(R.id.typename24);
		departmentButton24.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton25 = (RadioButton) v.findViewById(R.id.typename25);
		departmentButton25.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton26 = (RadioButton) v.findViewById(R.id.typename26);
		departmentButton26.setOnCheckedChangeListener(new DepartmentCheckListener());
		departmentButton27 = (RadioButton) v.findViewById(R.id.typename27);
		departmentButton27.setOnCheckedChangeListener(new DepartmentCheckListener());
		emptyView = (TextView) v.findViewById(R.id.empty);
		listView = (ListView) v.findViewById(R.id.listview);
		// With an empty view set, the list hides itself and emptyView shows whenever the adapter
		// reports no rows, including before the first result arrives.
		listView.setEmptyView(emptyView);
		adapter = new DiseaseListAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the row by position in the adapter's current item list; each item there
				// must be an AccountInfo.
				AccountInfo disease = (AccountInfo) adapter.getItems().get(
						position);
				openDisease(disease);
			}
		});
		listView.setOnScrollListener(new LoadMoreScrollListener());
		
		// The arrow shows and hides the department panel.
		backLayout = (LinearLayout) v.findViewById(R.id.leftarrowwhiteLinearLayout);
		leftLayout = (LinearLayout) v.findViewById(R.id.leftLinearLayout);
        backArrow = (ImageView) v.findViewById(R.id.leftarrowwhite);
        backLayout.setOnClickListener(new Fragment1013ToggleListener(this));

		// Checking this button fires its listener and starts the first load; if the layout already
		// has it checked, setChecked changes nothing and no load starts.
		departmentButton7.setChecked(true);
		return v;
	}
	LinearLayout leftLayout;
    LinearLayout backLayout ;
    ImageView backArrow ;
	void openDisease(AccountInfo disease){
		Intent intent = new Intent();
        intent.putExtra("title", disease.getName());
		intent.putExtra("did", disease.getId());
		intent.setClass(getActivity(), JQSymptomDiseaseActivity.class);
		startActivity(intent);
	}
	/**
	 * pageIndex is the number of rows to skip: 0 for a new label, or adapter.getCount() for more
	 * rows; both values go to the task as strings.
	 */
	private void loadDiseases(int pageIndex, boolean reload){
		this.reload = reload;
		// The task keeps its own copy of reload, so its result is applied in the mode it started
		// with, even if another load begins before it finishes.
		new DiseaseLoadTask(reload).execute(this.selectedDepartment, String.valueOf(pageIndex));
	}
	/**
	 * One task per request: onPreExecute shows the loading state, doInBackground calls the service
	 * on a worker thread, and onPostExecute hides loading and updates the adapter on the main
	 * thread.
	 */
	private class DiseaseLoadTask extends
	AsyncTask<String, Void,List<AccountInfo>> {
		private final boolean reload;

		DiseaseLoadTask(boolean reload) {
			this.reload = reload;
		}

		@Override
		protected List<AccountInfo> doInBackground(String... params) {
			return fetchDiseases(params);
		}
		
		@Override
		protected void onPostExecute(List<AccountInfo> result) {
			showDiseases(result);
		}
		
		@Override
		protected void onPreExecute() {
			showLoading();
		}
		
		protected List<AccountInfo> fetchDiseases(String... params){
			String departmentName = params[0];
			// Parses back the offset that loadDiseases built with String.valueOf, for example "20"
			// becomes 20.
			int pageIndex = Integer.valueOf(params[1]);
			List<AccountInfo> result = null;
			try{
				// Any exception is printed and turns into a null result, which showDiseases
				// reports with a toast.
				result = diseaseService.getDiseasesByType(departmentName, pageIndex);
			}catch(Exception e){
				
				e.printStackTrace();
			}
			return result;
		}
		
		protected void showDiseases(List<AccountInfo> result){
			hideLoading();
			// Cleared before the null check, so a failed load-more can be retried by the next idle
			// scroll on the last row.
			if(!reload)
				loadingMore = false;
			if(result !=null){
				// A follow-up result is added in place to the adapter's list, while a reload, or
				// any result that arrives while the list is null, replaces it; so an empty result
				// for a new label clears the old rows.
				if(!reload && adapter.getItems() != null)
					adapter.getItems().addAll(result);
				else
					adapter.setItems(result);
				adapter.notifyDataSetChanged();
			}else{
				// A null result means the fetch failed, and the rows already shown stay as they
				// are.
				showShortToast(R.string.err_9000);
			}
		}
	}
	public class DepartmentCheckListener implements  OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// An uncheck arrives with isChecked false and leaves this null, so only a button that
			// becomes checked starts a load.
			String deparatmentName = null;
			// Each case maps one button id to a fixed label string, which reaches
			// getDiseasesByType unchanged through selectedDepartment.
			switch (buttonView.getId()) {
			case R.id.typename1:
				if (isChecked) deparatmentName = "皮肤科";
				break;
			case R.id.typename2:
				if (isChecked) deparatmentName = "老年病科";
				break;
			case R.id.typename3:
				if (isChecked) deparatmentName = "儿科";
				break;
			case R.id.typename4:
				if (isChecked) deparatmentName = "精神科";
				break;
			case R.id.typename5:
				if (isChecked) deparatmentName = "骨科";
				break;
			case R.id.typename6:
				if (isChecked) deparatmentName = "肝胆外科";
				break;
			case R.id.typename7:
				if (isChecked) deparatmentName = "妇科";
				break;

			case R.id.typename8:
				if (isChecked) deparatmentName = "血液科";
				break;
			case R.id.typename9:
				if (isChecked) deparatmentName = "普通外科";
				break;
			case R.id.typename10:
				if (isChecked) deparatmentName = "消化科";
				break;
			case R.id.typename11:
				if (isChecked) deparatmentName = "内分泌科";
				break;
			case R.id.typename12:
				if (isChecked) deparatmentName = "神经外科";
				break;
			case R.id.typename13:
				if (isChecked) deparatmentName = "心血管内科";
				break;
			case R.id.typename14:
				if (isChecked) deparatmentName = "感染内科";
				break;
			case R.id.typename15:
				if (isChecked) deparatmentName = "泌尿外科";
				break;
			case R.id.typename16:
				if (isChecked) deparatmentName = "眼科";
				break;
			case R.id.typename17:
				if (isChecked) deparatmentName = "胸外科";
				break;
			case R.id.typename18:
				if (isChecked) deparatmentName = "呼吸科";
				break;
			case R.id.typename19:
				if (isChecked) deparatmentName = "风湿科";
				break;
			case R.id.typename20:
				if (isChecked) deparatmentName = "肿瘤科";
				break;
			case R.id.typename21:
				if (isChecked) deparatmentName = "肾内科";
				break;
			case R.id.typename22:
				if (isChecked) deparatmentName = "产科";
				break;
			case R.id.typename23:
				if (isChecked) deparatmentName = "神经内科";
				break;
			case R.id.typename24:
				if (isChecked) deparatmentName = "代谢科";
				break;
			case R.id.typename25:
				if (isChecked) deparatmentName = "耳鼻喉";
				break;
			case R.id.typename26:
				if (isChecked) deparatmentName = "口腔科";
				break;
			case R.id.typename27:
				if (isChecked) deparatmentName = "烧伤";
				break;
			}
			if (deparatmentName != null) {
				// A new label always restarts from offset 0 in reload mode, so its rows replace
				// those of the previous label.
				selectedDepartment = deparatmentName;
				loadDiseases(0, true);
			}
		}
	}
	
	/**
	 * onScroll records the last visible position on each scroll callback, and onScrollStateChanged
	 * acts on it only once scrolling settles.
	 */
	private class LoadMoreScrollListener implements OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// With rows 12 to 19 on screen, firstVisibleItem 12 and visibleItemCount 8 give 12 + 8
			// - 1 = 19.
			pageIndex = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Position of the final row held by the adapter; it is -1 when the list is empty.
			int index = adapter.getCount() - 1;
			// A load starts only when scrolling stops with the last row visible. With 20 rows,
			// showing row 19 calls loadDiseases(20, false).
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageIndex == index && !loadingMore){
				Log.i("LOADMORE", "loading..."+index);
				loadingMore = true;
				loadDiseases(adapter.getCount(), false);
			}
				
		}
		
	}
}
