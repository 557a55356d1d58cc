/*
 * Browses foods by category and sort order, loading pages from TaskService off the main thread
 * into FoodListAdapter. Twenty-one radio buttons each set a category code and reload page 0. The
 * list's load-more listener, item clicks and the sort button are handled by separate listener
 * classes that are given this fragment. The sort option comes from the "item" argument, so
 * arguments must exist before the view is created. In mode 1 with a select listener, taps go to
 * that listener instead of FoodDetailActivity. The shared appendMode flag decides whether a result
 * replaces or extends the list.
 */
package com.torveria.bodymgr.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.health.FoodDetailActivity;
import com.torveria.bodymgr.adapter.FoodListAdapter;
import com.torveria.bodymgr.model.BodyMetrics;
import com.torveria.bodymgr.service.TaskService;
import com.torveria.bodymgr.widget.BottomListDialog;
import com.torveria.bodymgr.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class Fragment1017 extends BaseFragment {

	/**
	 * Package-private, so same-package code built with this fragment, such as the toggle and click
	 * listeners, can reach these fields.
	 */
	LinearLayout leftLayout;
	ImageView leftArrowWhite;

	private TextView emptyView;
	PullToRefreshListView listView;

	FoodListAdapter adapter;

	private TaskService service;

	private ListView innerListView;
	private RadioButton foodRadio00;
	private RadioButton foodRadio01;
	private RadioButton foodRadio02;
	private RadioButton foodRadio03;
	private RadioButton foodRadio04;
	private RadioButton foodRadio05;
	private RadioButton foodRadio06;
	private RadioButton foodRadio07;
	private RadioButton foodRadio08;
	private RadioButton foodRadio09;
	private RadioButton foodRadio10;
	private RadioButton foodRadio11;
	private RadioButton foodRadio12;
	private RadioButton foodRadio13;
	private RadioButton foodRadio14;
	private RadioButton foodRadio15;
	private RadioButton foodRadio16;
	private RadioButton foodRadio17;
	private RadioButton foodRadio18;
	private RadioButton foodRadio19;
	private RadioButton foodRadio20;
	private Button sortButton;
	private LinearLayout leftArrowWhiteLayout;
	/**
	 * Its value is the sort expression sent to the service, and its labelResId names the label on
	 * the sort button.
	 */
	BottomListDialog.DialogItem sortOption = null;

	/**
	 * Category code sent to the service: "" for the first button and "01" to "20" for the others.
	 */
	private String foodCategory = "";

	boolean hasMore = false;
	private boolean appendMode = false;
	/**
	 * First argument to getFoodsByType; it stays "all" in this class.
	 */
	private String queryType = "all";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_1124, container, false);

		service = TaskService.getInstance(getActivity());

		// getArguments() must not be null here or this call throws; a missing "item" entry falls
		// back to the default below.
		sortOption = (BottomListDialog.DialogItem) getArguments()
				.getSerializable("item");
		if (sortOption == null) {
			// The default sorts by "a.code asc", and its label resource is what updateSortLabel
			// shows.
			sortOption = new BottomListDialog.DialogItem(R.string.defaultsort,
					"a.code asc", "千卡/100克");
		}

		foodRadio00 = (RadioButton) view.findViewById(R.id.food_00);
		foodRadio00.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio01 = (RadioButton) view.findViewById(R.id.food_01);
		foodRadio01.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio02 = (RadioButton) view.findViewById(R.id.food_02);
		foodRadio02.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio03 = (RadioButton) view.findViewById(R.id.food_03);
		foodRadio03.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio04 = (RadioButton) view.findViewById(R.id.food_04);
		foodRadio04.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio05 = (RadioButton) view.findViewById(R.id.food_05);
		foodRadio05.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio06 = (RadioButton) view.findViewById(R.id.food_06);
		foodRadio06.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio07 = (RadioButton) view.findViewById(R.id.food_07);
		foodRadio07.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio08 = (RadioButton) view.findViewById(R.id.food_08);
		foodRadio08.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio09 = (RadioButton) view.findViewById(R.id.food_09);
		foodRadio09.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio10 = (RadioButton) view.findViewById(R.id.food_10);
		foodRadio10.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio11 = (RadioButton) view.findViewById(R.id.food_11);
		foodRadio11.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio12 = (RadioButton) view.findViewById(R.id.food_12);
		foodRadio12.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio13 = (RadioButton) view.findViewById(R.id.food_13);
		foodRadio13.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio14 = (RadioButton) view.findViewById(R.id.food_14);
		foodRadio14.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio15 = (RadioButton) view.findViewById(R.id.food_15);
		foodRadio15.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio16 = (RadioButton) view.findViewById(R.id.food_16);
		foodRadio16.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio17 = (RadioButton) view.findViewById(R.id.food_17);
		foodRadio17.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio18 = (RadioButton) view.findViewById(R.id.food_18);
		foodRadio18.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio19 = (RadioButton) view.findViewById(R.id.food_19);
		foodRadio19.setOnCheckedChangeListener(new FoodCategoryListener());
		foodRadio20 = (RadioButton) view.findViewById(R.id.food_20);
		foodRadio20.setOnCheckedChangeListener(new FoodCategoryListener());

		emptyView = (TextView) view.findViewById(R.id.empty);

		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setEmptyView(emptyView);
		adapter = new FoodListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new Fragment1017RefreshListener(this));
		// Dividers and item clicks are set on the ListView that PullToRefreshListView wraps, not
		// on the wrapper itself.
		innerListView = (ListView) listView.getRefreshableView();
		innerListView.setHeaderDividersEnabled(false);
		innerListView.setFooterDividersEnabled(false);
		innerListView.setOnItemClickListener(new Fragment1017ItemClickListener(this));

		leftArrowWhiteLayout = (LinearLayout) view
				.findViewById(R.id.leftarrowwhiteLinearLayout);

		leftLayout = (LinearLayout) view.findViewById(R.id.leftLinearLayout);
		leftArrowWhite = (ImageView) view.findViewById(R.id.leftarrowwhite);
		leftArrowWhiteLayout.setOnClickListener(new Fragment1017ToggleListener(this));

		sortButton = (Button) view.findViewById(R.id.sortButton);
		sortButton.setOnClickListener(new Fragment1017MoreClickListener(this));

		// Checking food_00 runs FoodCategoryListener, which sets category "" and loads page 0 with
		// the full loading indicator.
		foodRadio00.setChecked(true);

		return view;
	}
	
	/** Gets the tapped food in mode 1 (ead/FoodsActivity picks a food for a meal). */
	public interface OnFoodSelectListener {
		void onFoodSelected(BodyMetrics food);
	}

	private OnFoodSelectListener foodSelectListener;

	/** Mode 1 hands a tapped food to the select listener instead of opening its detail. */
	public void setMode(int mode) {
		// A fragment the activity restores keeps its arguments, which can no longer be replaced.
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
		// Kept in the arguments so openFoodDetail can read it with getInt, which returns 0 when
		// setMode was never called.
		getArguments().putInt("mode", mode);
	}

	public void setFoodSelectListener(OnFoodSelectListener foodSelectListener) {
		// The listener is a plain field and is not saved in the arguments, so a recreated fragment
		// has none until it is set again.
		this.foodSelectListener = foodSelectListener;
	}

	protected void openFoodDetail(BodyMetrics food) {
		// Both conditions must hold; mode 1 without a listener falls through to the detail screen.
		if (getArguments().getInt("mode") == 1 && foodSelectListener != null) {
			foodSelectListener.onFoodSelected(food);
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), FoodDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole food object is passed as a Serializable extra under "food".
		bundle.putSerializable("food", food);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void updateSortLabel() {
		// The button text is built as sort string + "(" + option label + ")". For example, "Sort"
		// and "Default" give "Sort(Default)".
		sortButton.setText(getString(R.string.sort) + "("
				+ getString(sortOption.labelResId) + ")");
	}
	
	final void loadFoods(boolean isAppend, int page) {
		// appendMode is a field, so FoodLoadTask's callbacks read the value set by the most recent
		// call, not the one that started them.
		this.appendMode = isAppend;
		new FoodLoadTask().execute(new Integer[] { page });
	}

	class FoodLoadTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			// Only append mode shows the full-screen indicator; the other mode ends with
			// listView.finishLoading in showFoods instead.
			if (appendMode) {
				showLoading();
			}
		}
		protected List<BodyMetrics> fetchFoods(Integer... params) {
			int page = params[0];
			List<BodyMetrics> foods = null;
			try {
				foods = service.getFoodsByType(queryType, foodCategory, page,
						sortOption.value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return foods;
		}

		protected void showFoods(List<BodyMetrics> foods) {
			Log.i("test", "result:" + foods);
			if (foods != null) {
				// Trace: a category switch calls loadFoods(true, 0), so appendMode is true and
				// page 0 replaces the list through setFoods. A call with false and page 1 adds its
				// rows to the end of the existing list. If the adapter has no list yet, the result
				// is set in either mode.
				if (!appendMode && adapter.getFoods() != null) {
					adapter.getFoods().addAll(foods);
				} else {
					adapter.setFoods(foods);
				}
				// The sort option goes to the adapter with every result, so each row is shown with
				// the current option.
				adapter.setOption(sortOption);
				adapter.notifyDataSetChanged();
				// getString needs the fragment attached to an activity, and the task can finish
				// after it is detached.
				if (isAdded()) {
					updateSortLabel();
				}
			}
			// The indicators are cleared even when foods is null, so a failed load does not leave
			// them showing.
			if (appendMode) {
				hideLoading();
			} else {
				listView.finishLoading(true);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			// execute received an Integer[], so params is that array and the cast holds; params[0]
			// is the page number.
			return fetchFoods((Integer[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			showFoods((List<BodyMetrics>) result);
		}
	}

	class FoodCategoryListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Only a button becoming checked acts; clearing the previous button's check does not
			// start a load.
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.food_00:
					foodCategory = "";
					break;

				case R.id.food_01:
					foodCategory = "01";
					break;

				case R.id.food_02:
					foodCategory = "02";
					break;

				case R.id.food_03:
					foodCategory = "03";
					break;

				case R.id.food_04:
					foodCategory = "04";
					break;

				case R.id.food_05:
					foodCategory = "05";
					break;

				case R.id.food_06:
					foodCategory = "06";
					break;

				case R.id.food_07:
					foodCategory = "07";
					break;

				case R.id.food_08:
					foodCategory = "08";
					break;

				case R.id.food_09:
					foodCategory = "09";
					break;

				case R.id.food_10:
					foodCategory = "10";
					break;

				case R.id.food_11:
					foodCategory = "11";
					break;

				case R.id.food_12:
					foodCategory = "12";
					break;

				case R.id.food_13:
					foodCategory = "13";
					break;

				case R.id.food_14:
					foodCategory = "14";
					break;

				case R.id.food_15:
					foodCategory = "15";
					break;

				case R.id.food_16:
					foodCategory = "16";
					break;

				case R.id.food_17:
					foodCategory = "17";
					break;

				case R.id.food_18:
					foodCategory = "18";
					break;

				case R.id.food_19:
					foodCategory = "19";
					break;

				case R.id.food_20:
					foodCategory = "20";
					break;

				default:
					break;
				}
				
				// A category change always restarts at page 0 in append mode, so the new
				// category's first page replaces the old list.
				loadFoods(true,0);
				
			}
		}
	}
}
