/*
 * Shows one day's food and cookbook entries with their total calories against a daily intake
 * target, and adds or deletes entries through a remote service. All work runs through executeTask
 * with a String[]. runTask parses the action, sends QueryFoodDay, FinishFoodPlan or
 * DeleteFoodAndCookbook with the selected date, and replaces the records field from the response
 * data. onTaskResult then rebuilds the adapter items, sums each entry's min value as calories and,
 * when the selected date is today, stores the total in the profile. onStart recomputes the target
 * and reloads, and static accessors expose fields and actions to other classes.
 */
package com.torveria.bodymgr.activity.recording;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.ead.FoodsActivity;
import com.torveria.bodymgr.db.HealthDataStore;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.ApiResponse;
import com.torveria.bodymgr.model.HealthProfile;
import com.torveria.bodymgr.model.ItemDetail;
import com.torveria.bodymgr.service.MealRecordService;
import com.torveria.bodymgr.widget.HeightPickerDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 饮食记录
 * 
 */
public class Recording201Activity extends BaseActivity {

	/**
	 * Action codes travel as strings in params[0] and come back as Integer results; -1 is reserved
	 * for failure.
	 */
	private final static int ACTION_QUERY_RECORD = 0;
	private final static int ACTION_ADD_RECORD = 1;
	private final static int ACTION_DELETE_RECORD = 2;

	private FoodRecordAdapter adapter;
	private TextView dateView; // 日期
	private Calendar selectedDate;
	/**
	 * Captured once at construction and compared field by field with selectedDate before saving to
	 * the profile.
	 */
	private Calendar today = Calendar.getInstance();
	private TextView goalView; // 已摄入的食物热量
	private TextView allView; // 当前目标下的热量值
	private TextView ratioView; // 比率
	private Context context;
	private Button addButton;
	private MealRecordService helper;
	private HeightPickerDialog dialog;
	private ListView listView;
	private HealthDataStore database;
	/**
	 * Replaced by runTask on each request that returns. It is null when the response is missing or
	 * not a success, and the calorie sum then stays 0.
	 */
	private List<ItemDetail> records; // 某日饮食下的食物列表

	/**
	 * 0 when the profile has no positive basal metabolism; the ratio then shows "(-)" instead of
	 * dividing.
	 */
	private int targetFood;// 当前目标下热量值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_sportslibrary_3000_0022);

		// 数据库
		database = HealthDataStore.getInstance(this);

		selectedDate = Calendar.getInstance();
		adapter = new FoodRecordAdapter(this);
		context = this;
		dateView = (TextView) this.findViewById(R.id.dateTextView);
		goalView = (TextView) this.findViewById(R.id.goal);
		allView = (TextView) this.findViewById(R.id.all);
		ratioView = (TextView) this.findViewById(R.id.allratio);
		addButton = (Button) this.findViewById(R.id.add);
		helper = new MealRecordService(this);

		listView = (ListView) this.findViewById(R.id.listview);
		listView.setAdapter(adapter);

		dateView.setText(CommonUtils.getDateFormat().format(
				selectedDate.getTime()));
		dateView.setOnClickListener(new FoodClickListener(this));
		addButton.setOnClickListener(new FoodClickListener(this));

		goalView.setText("0");
		ratioView.setText("");

		listView.setOnItemClickListener(new FoodItemClickListener(this));
		listView.setOnItemLongClickListener(new FoodItemLongClickListener(this));

	}

	@Override
	protected void onStart() {
		// 更新热量目标
		HealthProfile profile = AppState.instance.getProfile(this);
		int bmr = profile.getBasalMetabolism() == null ? 0 : profile.getBasalMetabolism();
		targetFood = 0;
		if (bmr > 0) {
			int[] dailyTarget = MealRecordService.calculateDailyTargets(
					profile.getHeight().intValue(), bmr,
					profile.getWeight().floatValue(), profile.getAge().intValue());
			// Index 0 of the daily targets is the food target; the sport screen reads index 1 of
			// the same array.
			targetFood = dailyTarget[0];
		}
		allView.setText(String.valueOf(targetFood));
		// The reload runs on every onStart, so entries added in FoodsActivity appear on return.
		queryRecords();
		super.onStart();
	}

	public static FoodRecordAdapter getAdapter(Recording201Activity activity) {
		return activity.adapter;
	}

	/**
	 * params must be an actual String array, because doInBackground casts it to String[]. [0] is the
	 * action code. For adding, [1] is the type, [2] the data code and [3] the value. For deleting,
	 * [1] is the type and [2] the data id. Numbers are parsed with Integer.valueOf.
	 */
	public static void startTask(Recording201Activity activity, Object[] params) {
		activity.executeTask(params);
	}

	public static Context getActivityContext(Recording201Activity activity) {
		return activity.context;
	}

	public static Calendar getSelectedDate(Recording201Activity activity) {
		return activity.selectedDate;
	}

	public static TextView getDateView(Recording201Activity activity) {
		return activity.dateView;
	}

	public static void refreshRecords(Recording201Activity activity) {
		activity.queryRecords();
	}

	public static void openFoods(Recording201Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity.context, FoodsActivity.class);
		// Only the selected day is passed, as epoch milliseconds under "date".
		intent.putExtra("date", activity.selectedDate.getTimeInMillis());
		activity.startActivity(intent);
	}

	public static HeightPickerDialog getDialog(Recording201Activity activity) {
		return activity.dialog;
	}

	/**
	 * 查询某日食物记录
	 */
	private void queryRecords() {
		// String.valueOf is required because doInBackground casts to String[] and runTask parses
		// each number with Integer.valueOf.
		executeTask((Object[]) new String[] { String.valueOf(ACTION_QUERY_RECORD) });
	}

	/**
	 * 弹出输入框
	 */
	public static void showInputDialog(Recording201Activity activity,
			final ItemDetail item) {
		// The prompt shows the item's subtitle and its max value as kilocalories.
		String tips = "请录入食用比例：" + "\n" + item.getSubtitle() + "(" + item.getMaxValue()
				+ "千卡)";
		// The dialog is kept in the field so getDialog returns the one last shown; the listener is
		// built for this specific item.
		activity.dialog = new HeightPickerDialog(activity, R.string.recording_ss, 0, 300, "%", 100,
				new FoodRatioListener(activity, item));
		activity.dialog.setMessage(tips);
		activity.dialog.show();
	}

	@Override
	protected final void onTaskResult(Object result) {
		Integer res = (Integer) result;
		// -1 means a request threw or the action was unknown; the list and totals keep their
		// previous values.
		if (res == -1) {
			showToast(R.string.action_no);
			return;
		}
		switch (res) {
		case ACTION_ADD_RECORD:
		case ACTION_QUERY_RECORD:
		case ACTION_DELETE_RECORD:
			// 更新查询数据
			adapter.setItems(FoodRecordAdapter.buildItems(records));
			// 刷新
			adapter.notifyDataSetChanged();
			// 更新消耗热量
			double sumCalory = 0;
			if (records != null && records.size() != 0) {
				for (ItemDetail cookbook : records) {
					// Each entry's min value is added as its calories without conversion. For
					// example, entries of 120 and 350 give 470.0.
					sumCalory += cookbook.getMinValue();
				}
			}
			goalView.setText(String.valueOf(sumCalory));
			if (targetFood == 0) {
				ratioView.setText("  (-)");
			} else {
				// For example, 470 against a target of 1800 gives 26.11..., which is shown through
				// the integer format.
				double ratio = sumCalory / targetFood * 100;
				ratioView.setText("  (" + CommonUtils.getIntegerFormat().format(ratio)
						+ "%)");
			}

			// 本地存储消耗热量
			if (selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& selectedDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& selectedDate.get(Calendar.DATE) == today.get(Calendar.DATE)) {
				// Only today's total is saved, so viewing another day never overwrites today's
				// food calories; the sum is truncated to int.
				HealthProfile profile = AppState.instance.getProfile(this);
				profile.setFoodCalories((int) sumCalory);
				// The store is opened only for this save and closed immediately after.
				database.ensureOpen();
				database.saveProfile(profile);
				database.close();
			}
			break;
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Callers must pass a real String[]; any other array type throws ClassCastException here.
		return runTask((String[]) params);
	}

	/**
	 * 线程处理 所有网络请求
	 */
	private Integer runTask(String... params) {
		// params[0] must parse as an integer action code, and the same value is returned on
		// success.
		int action = Integer.valueOf(params[0]);
		switch (action) {
		case ACTION_QUERY_RECORD:
			try {
				Map map = helper.createParams();
				map.put("date", CommonUtils.getDateFormat().format(selectedDate.getTime()));
				ApiResponse response = helper.request("QueryFoodDay", map);
				// A null or unsuccessful response sets records to null without failing; only
				// exceptions produce -1.
				records = response != null && response.isSuccess()
						? CommonUtils.parseDietItems(response.getData()) : null;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			break;
		case ACTION_ADD_RECORD:
			try {
				// Type and value must be numeric strings; a non-numeric one throws inside the try
				// and yields -1. The data code is sent as given.
				int type = Integer.valueOf(params[1]);
				String dataCode = params[2];
				int value = Integer.valueOf(params[3]);
				Map map = helper.createParams();
				map.put("type", String.valueOf(type));
				map.put("datacode", String.valueOf(dataCode));
				map.put("value", String.valueOf(value));
				map.put("date", CommonUtils.getDateFormat().format(selectedDate.getTime()));
				ApiResponse response = helper.request("FinishFoodPlan", map);
				records = response != null && response.isSuccess()
						? CommonUtils.parseDietItems(response.getData()) : null;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			break;
		case ACTION_DELETE_RECORD:
			try {
				Integer type = Integer.valueOf(params[1]);
				String dataId = String.valueOf(params[2]);
				Map map = helper.createParams();
				// Deletion identifies the entry by its type and data id, scoped to the selected
				// date.
				map.put("type", "" + type);
				map.put("dataid", String.valueOf(dataId));
				map.put("date", CommonUtils.getDateFormat().format(selectedDate.getTime()));
				ApiResponse response = helper.request("DeleteFoodAndCookbook", map);
				records = response != null && response.isSuccess()
						? CommonUtils.parseDietItems(response.getData()) : null;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			break;
		default:
			return -1;
		}
		// Returns the parsed action so onTaskResult can refresh the view.
		return action;
	}

}
