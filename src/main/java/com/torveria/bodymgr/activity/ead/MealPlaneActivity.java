/*
 * Lists selectable meal items and saves one choice as a meal plan entry for a given day. Both
 * actions go through the base class task with an Integer array. A first value of 0 loads up to 100
 * items into items; any other value saves using the three submitted values plus the day's time.
 * queryPlan turns each outcome into a code: 1 loaded, 2 saved, -1 failed or threw. onTaskResult
 * then refreshes the list, closes the screen with a success toast, or shows a failure toast.
 */
package com.torveria.bodymgr.activity.ead;

import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.recording.FoodRecordAdapter;
import com.torveria.bodymgr.service.MealRecordService;

import java.util.Calendar;
import java.util.List;

public class MealPlaneActivity extends BaseActivity {

	private static final Integer maxCount = 100;

	private MealRecordService planTask = null;
	private MealRecordService itemTask = null;

	private ListView listView;
	private FoodRecordAdapter adapter;

	private Calendar calendar;
	private int value;

	private List items;

	public static FoodRecordAdapter getAdapter(MealPlaneActivity activity) {
		return activity.adapter;
	}

	/**
	 * A unit of 0 is rejected before any task starts; the array order mealType, mealItemId, unit
	 * is what queryPlan reads as params[0], params[1] and params[2].
	 */
	public static void submit(MealPlaneActivity activity, int mealType, int mealItemId, int unit) {
		if (unit == 0) {
			activity.showToast(R.string.err_no_msg);
		} else {
			activity.executeTask((Object[]) new Integer[] { mealType, mealItemId, unit });
		}
	}

	private Integer queryPlan(Integer... params) {

		try {
			switch (params[0]) {
			case 0:
				// 获取可选范围
				this.items = this.itemTask.loadItems(MealPlaneActivity.maxCount);
				
				return 1;

			default:
				// The argument order differs from the array: item id and unit go first, meal type
				// third, then the chosen day.
				boolean b = this.planTask.saveMealPlan(params[1], params[2], params[0], this.calendar.getTime());
				return b ? 2 : -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static int getValue(MealPlaneActivity activity) {
		return activity.value;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.queryPlan((Integer[]) params);
	}

	@Override
	protected final void onTaskResult(Object result) {
		Integer r = (Integer) result;
		if (r == -1) {
			this.showToast(R.string.action_no);
		} else {
			switch (r) {
			case 1:
				this.adapter.setItems(this.items);
				this.adapter.notifyDataSetChanged();
				break;
			
			case 2:
				showToast(R.string.action_ok);
				finish();
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_quantitative_plan_9000_0001_04);

		this.planTask = new MealRecordService(this);
		this.itemTask = new MealRecordService(this);

		this.calendar = Calendar.getInstance();
		// A missing "date" extra sets the calendar to time 0.
		this.calendar.setTimeInMillis(this.getIntent().getLongExtra("date", 0L));

		this.value = this.getIntent().getIntExtra("value", 0);

		this.listView = (ListView) findViewById(R.id.listview);
		this.adapter = new FoodRecordAdapter(this);
		this.listView.setAdapter(this.adapter);

		this.listView.setOnItemClickListener(new MealItemClickListener(this));
		
		this.executeTask((Object[]) new Integer[] { 0 });
	}
}
